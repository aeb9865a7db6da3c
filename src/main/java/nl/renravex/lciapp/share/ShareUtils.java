/*
 * Builds text/plain share intents aimed at specific installed apps and offers them through one
 * system chooser. For a ShareType's package fragment, getShareIntent finds the first matching
 * ACTION_SEND activity and fixes the intent to that activity's package. shareAppIntent and
 * shareShareableIntent call it once per service, keep the non-null results in a fixed order and
 * wrap them in a single chooser. The text helpers build subject and body strings per ShareType and
 * turn HTML into plain text for email. sendEmail opens a mail chooser for a single address.
 */
package nl.renravex.lciapp.share;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;

public final class ShareUtils {

    /**
     * Plain-text store reference used as the body for the WHATSAPP, TWITTER and GOOGLEPLUS targets
     * in shareAppIntent.
     */
    public static final String STORE_REFERENCE_TEXT = "Ik weet nu meer over infectieziekten. Wil jij ook meer weten? Gebruik dan de handige app LCI-Richtlijnen van het Gezondheidsinstituut: Android: https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID . iOS: https://itunes.apple.com/us/app/lci-richtlijnen/idAPP_STORE_ID?ls=1&mt=8 ";

    private static final String TAG = ShareUtils.class.getCanonicalName();

    private static final String TYPE_TEXT_PLAIN = "text/plain";

    private ShareUtils() {
    }

    /**
     * Geeft de email text voor het gegeven Product terug.
     */
    public static String getEmailTextForProduct(Product product) {
        // The article "het" is used for ROADMAP products and "de" for every other data type; the
        // product's name and URI follow the share text.
        String emailText = "<html>" +
                "<body>" +
                "<center><img src=\"http://www.gezondheidsinstituut.example/dsresource?objectid=54cc4333-484b-4914-86a6-27ee560e91b9\"/></center>" +
                "<div style=\"background: white; color: black; align='center'\" >" +
                "\nHierbij stuur ik u " + (ProductDataType.ROADMAP == product.getDataType() ? "het" : "de") + " " + product.getDataType().getShareText() + " van het Gezondheidsinstituut: " + product.getName() + ". "
                + product.getUri() + " <br/><br/>" +
                "Download de Android-versie van de LCI-app hier: " + "https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID" + "<br/>" +
                "Download de iOS-versie van de LCI-app hier: " + "https://itunes.apple.com/us/app/lci-richtlijnen/idAPP_STORE_ID?ls=1&mt=8 " +
                "</div>" +
                "</body>" +
                "</html>";
        // Html.fromHtml strips the markup, so callers receive plain text. The flag overload exists
        // only from API 24 (N), so older devices use the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(emailText, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(emailText).toString();
        }
    }

    /**
     * Returns an ACTION_SEND intent bound to the first resolved activity whose lowercased package
     * or activity name contains packageName, with subject and body attached. It returns null when
     * nothing resolves or nothing matches. packageName itself is not lowercased, so it matches
     * only when given in lower case, as every ShareType fragment is.
     */
    private static Intent getShareIntent(Context context, String packageName, String subject, String body) {
        boolean found = false;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(TYPE_TEXT_PLAIN);

        // Look for an app whose package or activity name contains the given part
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);

        // An empty query result means no activity accepts a text/plain send at all.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(packageName) ||
                        info.activityInfo.name.toLowerCase().contains(packageName)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, body);

                    // Setting the package sends the intent straight to that app instead of opening
                    // a picker of its own.
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    // Only the first match is used; later matching activities are ignored.
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    /**
     * Geeft de onderwerptekst voor het gegeven Product terug.
     */
    public static String getShareSubjectText(Product product, ShareType shareType) {
        // Only EMAIL and GMAIL get a subject: for name N and display text D it is "N | D". All
        // other types, and null arguments, give an empty string.
        if (shareType == null || product == null) {
            return "";
        }

        return (ShareType.GMAIL == shareType || ShareType.EMAIL == shareType) ? product.getName() + " | " + product.getDataType().getDisplayText() : "";
    }

    /**
     * Geeft de te delen tekst voor het gegeven ShareType terug.
     * Indien onbekend ShareType: text
     */
    public static String getSharedText(ShareType shareType, String text, String name, String uri, Product product) {
        // A null shareType returns text unchanged and skips every rewrite below.
        if (shareType == null) {
            return text;
        }
        // Email or gmail
        if (ShareType.EMAIL == shareType || ShareType.GMAIL == shareType) {
            // For email types the given text is discarded, and product must be non-null because
            // the email body is built from it.
            text = getEmailTextForProduct(product);
        }

        // Alle anderen
        text = (ShareType.WHATSAPP == shareType || ShareType.TWITTER == shareType || ShareType.GOOGLEPLUS == shareType || ShareType.STOCK_SMS == shareType)
                ? "Handig die " + text + " van het Gezondheidsinstituut: " + name + ". " + uri
                : text;
        // Facebook: only the URI
        text = ShareType.FACEBOOK == shareType ? uri : text;

        // Trace: WHATSAPP with text T, name N and uri U gives "Handig die T van het …: N. U".
        // FACEBOOK gives just U. EMAIL keeps the email body because it is in neither list.
        return text;
    }

    /**
     * Opens a chooser of mail apps addressed to emailAdress with an empty subject and body. When
     * no activity can handle it, a long Snackbar anchored to view shows the error string instead
     * of the exception propagating.
     */
    public static void sendEmail(Activity activity, View view, String emailAdress) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        emailIntent.setType(TYPE_TEXT_PLAIN);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");

        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        // The mailto: data is what limits ACTION_SENDTO to mail handlers.
        emailIntent.setData(Uri.parse("mailto:" + emailAdress));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent chooser = Intent.createChooser(emailIntent, activity.getResources().getString(R.string.feedback_send_email_picker_title));

        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException exception) {
            Snackbar.make(view, activity.getResources().getString(R.string.error_feedback_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the store links through every supported app that is installed; apps not found are
     * left out. With none installed nothing is offered; otherwise the event is recorded whether or
     * not the chooser starts.
     */
    public static void shareAppIntent(Context context) {
        // Services are tried in a fixed order (FACEBOOK, WHATSAPP, EMAIL, GMAIL, TWITTER,
        // GOOGLEPLUS), and the first one found becomes the chooser's main target.
        List<Intent> intentList = new ArrayList<>();

        // Create intent for Facebook
        Intent share = getShareIntent(context,
                ShareType.FACEBOOK.getPartialPackageName(),
                "",
                "https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID");

        // The FACEBOOK body is the bare store address; a null result means no matching app and is
        // simply skipped.
        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Whatsapp
        share = getShareIntent(context,
                ShareType.WHATSAPP.getPartialPackageName(),
                "",
                STORE_REFERENCE_TEXT);

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Email
        String emailTemplate = AppUtils.readAssetText(context.getApplicationContext(), "share_app.html");

        // The asset template's format specifiers are filled in order with four site addresses and
        // then the two store addresses. String.format ignores arguments beyond those the template
        // uses, but a template asking for more than six throws.
        String emailText = String.format(emailTemplate, "https://richtlijnen.gezondheidsinstituut.example",
                "https://richtlijnen.gezondheidsinstituut.example",
                "https://richtlijnen.gezondheidsinstituut.example",
                "https://richtlijnen.gezondheidsinstituut.example",
                "https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID",
                "https://itunes.apple.com/us/app/lci-richtlijnen/idAPP_STORE_ID?ls=1&mt=8 ");

        // Converted to plain text once, the same body serves both the EMAIL and GMAIL intents
        // below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            emailText = Html.fromHtml(emailText, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            emailText = Html.fromHtml(emailText).toString();
        }

        share = getShareIntent(
                context,
                ShareType.EMAIL.getPartialPackageName(),
                "LCI-Richtlijnen app van het Gezondheidsinstituut",
                emailText);

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for GMail
        share = getShareIntent(
                context,
                ShareType.GMAIL.getPartialPackageName(),
                "LCI-Richtlijnen app van het Gezondheidsinstituut",
                emailText);

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Twitter
        share = getShareIntent(context,
                ShareType.TWITTER.getPartialPackageName(),
                "",
                STORE_REFERENCE_TEXT);

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Google+
        share = getShareIntent(context,
                ShareType.GOOGLEPLUS.getPartialPackageName(),
                "",
                STORE_REFERENCE_TEXT);

        if (share != null) {
            intentList.add(share);
        }


        // With no supported app installed there is nothing to offer.
        if (intentList.isEmpty()) {
            CommonUtils.logDebug(TAG, "Kan niet delen....");
            return;
        }

        // Now chosse which app to use
        Intent finalIntent = Intent.createChooser(intentList.remove(0), context.getResources().getString(R.string.sharing_app));

        // Add the rest
        Parcelable[] objects = new Parcelable[intentList.size()];

        // remove(0) runs before the array is sized, so the array holds only the remaining intents.
        // With three found, the first is the chooser target and the other two go in as
        // EXTRA_INITIAL_INTENTS, which the chooser lists ahead of other apps.
        finalIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(objects));
        try {
            context.startActivity(finalIntent);
        } catch (ActivityNotFoundException ex) {
            CommonUtils.logDebug(TAG, "Kan niet delen....");
        }
        CountlyLogger.recordEventStrict("App gedeeld");
    }

    /**
     * Same chooser flow as shareAppIntent, but every subject and body comes from shareable per
     * ShareType, and STOCK_SMS is tried as well. A failure shows a Toast rather than only logging,
     * and no event is recorded.
     */
    public static void shareShareableIntent(Context context, Shareable shareable) {
        List<Intent> intentList = new ArrayList<>();

        // Create intent for Facebook
        Intent share = getShareIntent(context,
                ShareType.FACEBOOK.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.FACEBOOK),
                shareable.getShareText(ShareType.FACEBOOK));

        // Each ShareType is asked for its subject and text before the lookup, even when its app
        // turns out not to be installed.
        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Whatsapp
        share = getShareIntent(context,
                ShareType.WHATSAPP.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.WHATSAPP),
                shareable.getShareText(ShareType.WHATSAPP));

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Email
        share = getShareIntent(
                context,
                ShareType.EMAIL.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.EMAIL),
                shareable.getShareText(ShareType.EMAIL));

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for GMail
        share = getShareIntent(
                context,
                ShareType.GMAIL.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.GMAIL),
                shareable.getShareText(ShareType.GMAIL));

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Twitter
        share = getShareIntent(context,
                ShareType.TWITTER.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.TWITTER),
                shareable.getShareText(ShareType.TWITTER));

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Google+
        share = getShareIntent(context,
                ShareType.GOOGLEPLUS.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.GOOGLEPLUS),
                shareable.getShareText(ShareType.GOOGLEPLUS));

        if (share != null) {
            intentList.add(share);
        }

        // Create intent for Stock SMS
        share = getShareIntent(context,
                ShareType.STOCK_SMS.getPartialPackageName(),
                shareable.getShareSubjectText(ShareType.STOCK_SMS),
                shareable.getShareText(ShareType.STOCK_SMS));

        // STOCK_SMS matches any resolved activity whose package or activity name contains its
        // fragment, although ShareType.fromPackageName never returns STOCK_SMS.
        if (share != null) {
            intentList.add(share);
        }

        // With no supported app installed there is nothing to offer.
        if (intentList.isEmpty()) {
            Toast.makeText(context, "Het item kan niet gedeeld worden.", Toast.LENGTH_LONG).show();
            return;
        }

        // Now chosse which app to use
        Intent finalIntent = Intent.createChooser(intentList.remove(0), context.getResources().getString(R.string.sharing_app));

        // Add the rest
        Parcelable[] objects = new Parcelable[intentList.size()];

        // As in shareAppIntent, the first intent found is the target and the rest follow as
        // initial intents; with only one found, the array is empty.
        finalIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(objects));
        try {
            context.startActivity(finalIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Het item kan niet gedeeld worden.", Toast.LENGTH_LONG).show();
        }
    }
}
