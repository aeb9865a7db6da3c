package util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class SpanTextUtils {

    /***
     * Appends the non-empty texts, separated by ", " after a letter or digit
     * and by " " otherwise.
     *
     * @param source The first span text (SpannableStringBuilder
     *               is a de facto String Builder)
     * @param addTexts All texts added to the SpannableStringBuilder
     * @return The final SpannableStringBuilder
     */
    public static SpannableStringBuilder joinTexts(SpannableStringBuilder source, CharSequence... addTexts) {
        String ending;
        for (CharSequence addText : addTexts) {
            // Null and empty texts are skipped without a separator; source is changed in place and
            // gets no leading separator when empty.
            if (addText != null && addText.toString().length() != 0) {
                if (source.length() > 0) {
                    ending = (TextUtils.isEmpty(source)) ? "" : "" + source.charAt(source.length() - 1);
                    // "a" then "b" gives "a, b", but "a." then "b" gives "a. b".
                    if (Character.isLetterOrDigit(ending.charAt(0))) {
                        source.append(", ");
                    } else {
                        source.append(" ");
                    }
                }
                source.append(addText);
            }
        }
        return source;
    }
}
