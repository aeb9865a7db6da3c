/*
 * Static helpers shared by screens: fragment swaps, the product autocomplete cursor and its
 * adapter, date reformatting, and reading, writing and deleting files under the app data
 * directory. Every file path derives from getBaseDataPath, with binary files in its "files/"
 * subfolder and text files directly under it, so the write and read helpers must use the same
 * root. buildProductCursor fills rows whose column names createCursorAdapter binds to views, and
 * getProductId and getProductType read those rows back by column index. The log helpers only check
 * their arguments, so log lines do nothing at run time.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.os.FileUriExposedException;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

/** Utility methods. */
public class CommonUtils {

    public static final int NO_FLAGS = 0;

    /**
     * Adds a back-stack entry named after the fragment's simple class name, so Back returns to the
     * previous fragment; nothing happens when the context is not an AppCompatActivity or the
     * activity is finishing, though the breadcrumb is still recorded.
     */
    public static void replaceFragment(Context context, int layoutId, Fragment fragment, String breadcrumb) {
        requireNonNull(fragment, "Parameter fragment is null");

        CountlyLogger.addBreadcrumb(breadcrumb);

        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (!activity.isFinishing()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(layoutId, fragment);
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                transaction.commit();
            }
        }
    }

    /**
     * The from-columns must match the names that buildProductCursor gives its columns; the adapter
     * starts with no cursor, so a cursor has to be supplied before it shows rows.
     */
    public static CursorAdapter createCursorAdapter(Context context) {
        String[] fromColumns = new String[]{"icon", "naam", "type_displaytext"};
        int[] to = new int[]{R.id.autocomplete_icon, R.id.autocomplete_name, R.id.autocomplete_type};
        return new SimpleCursorAdapter(context, R.layout.autocomplete_item, null, fromColumns, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }

    /**
     * mkdir makes only the last path element, so the parent must already exist; a failed creation
     * is only passed to logDebug, and the later file open then fails instead.
     */
    private static void ensureDirectory(final Context context, final File directory) {
        if (!directory.exists()) {
            final boolean created = directory.mkdir();

            if (created) {
                logDebug("CommonUtils", "Directory created!");
            } else {
                logDebug("CommonUtils", "FAILED to create directory.");
            }
        }
    }

    private static void deleteRecursively(final File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        // Children are removed first because File.delete does not remove a directory that still
        // has entries.
        if (fileOrDirectory.isDirectory() == true) {
            for (final File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }

        boolean deleted = fileOrDirectory.delete();

        if (deleted == true) {
            logDebug("CommonUtils", "File " + fileOrDirectory.getAbsolutePath() + " is deleted");
        }
    }

    /**
     * Removes the "files/" directory itself along with everything in it.
     */
    public static void deleteFilesDir(Context context) {
        deleteRecursively(new File(getFilesPath(context)));
    }

    /**
     * Turns a "yyyy-MM-dd" string into "dd-MM-yyyy"; input that does not parse gives an empty
     * string rather than an exception.
     */
    public static String formatDate(String date) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", LocaleConstants.NL_LOCALE);
        String result = "";

        try {
            final Date parsedDate = simpleDateFormat.parse(date);
            final SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("dd-MM-yyyy", LocaleConstants.NL_LOCALE);
            result = simpleDateFormatNew.format(parsedDate);
        } catch (ParseException e) {
            CommonUtils.logError("CommonUtils", e.getMessage());
        }
        return result;
    }

    /**
     * For product id 12, data type key "k" and file id 3 the key is "product_id_12_k_file_id_3".
     */
    public static String buildFileKey(final Product product, final nl.renravex.lciapp.model.product.guideline.File file) {
        requireNonNull(product, "Required argument product is null");
        requireNonNull(file, "Required argument file is null");

        final StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("product_id_");
        keyBuilder.append(product.getId());
        keyBuilder.append("_");
        keyBuilder.append(product.getDataType().getKey());
        keyBuilder.append("_");
        keyBuilder.append("file_id_");
        keyBuilder.append(file.getId());
        return keyBuilder.toString();
    }

    /**
     * For a dataDir of "/d" this yields "/d/data/", which is the root for readDataFile,
     * writeTextFile and baseFileExists.
     */
    private static String getBaseDataPath(final Context context) {
        return context.getApplicationInfo().dataDir + "/" + "data" + "/";
    }

    /**
     * Continuing the example, "/d/data/files/", used by writeFile and fileExists.
     */
    public static String getFilesPath(final Context context) {
        return getBaseDataPath(context) + "files" + "/";
    }

    /**
     * Column 1 is "_id" in the cursor from buildProductCursor; the placeholder row for an empty
     * set returns -101 here.
     */
    public static int getProductId(final CursorAdapter adapter, final int position) {
        final MatrixCursor cursor = (MatrixCursor) adapter.getItem(position);
        // CursorAdapter.getItem already moves the shared cursor; this second move supplies the
        // success check, and a position past the last row throws IllegalStateException.
        if (adapter.getCursor().moveToPosition(position)) {
            return cursor.getInt(1);
        } else {
            throw new IllegalStateException("Cannot move cursor to position " + position);
        }
    }

    public static MatrixCursor buildProductCursor(Context context, Set<Product> products) {
        // Column order fixes the indexes that getProductId (1) and getProductType (4) read, and
        // "_id" is the name CursorAdapter needs for row ids.
        String[] columnNames = new String[]{"icon", "_id", "naam", "type_displaytext", "type"};
        MatrixCursor result = new MatrixCursor(columnNames);

        Iterator<Product> it = products.iterator();
        // The outer loop runs once, since the body always ends in return.
        while (true) {
            while (it.hasNext()) {
                Product product = it.next();
                result.addRow(new Object[]{product.getIcon(), product.getId(), product.getName(), product.getDataType().getDisplayText(), product.getDataType().getKey()});
            }
            // An empty set still yields one row, so the list shows a "not available" entry with id
            // -101 and empty type fields.
            if (result.getCount() == 0) {
                result.addRow(new Object[]{null, -101, context.getString(R.string.selection_not_available), "", ""});
            }
            return result;
        }
    }

    public static String getProductType(final CursorAdapter adapter, final int position) {
        final MatrixCursor cursor = (MatrixCursor) adapter.getItem(position);
        if (adapter.getCursor().moveToPosition(position)) {
            // Column 4 is "type", the data type key, not the display text in column 3.
            return cursor.getString(4);
        } else {
            throw new IllegalStateException("Cannot move cursor to position " + position);
        }
    }

    private static boolean anyEmpty(String first, String second) {
        // Also works for null args
        return TextUtils.isEmpty(first) || TextUtils.isEmpty(second);
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean fileExists(final Context context, final String filename) {
        // Check files path
        final File file = new File(getFilesPath(context) + filename);

        return file.exists();
    }

    public static boolean baseFileExists(final Context context, final String filename) {
        final File file = new File(getBaseDataPath(context) + filename);

        return file.exists();
    }

    public static boolean isNotEmpty(final Collection<?> c) {
        return !isNullOrEmpty(c);
    }

    /**
     * Starts the view intent of a tapped link. When no app opens it, or it points into the app's
     * own files, the tap does nothing.
     */
    public static void openLink(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | FileUriExposedException e) {
            logDebug(CommonUtils.class.getSimpleName(), "Link niet te openen: " + intent.getDataString());
        }
    }

    public static void logDebug(String tag, String msg) {
        // Nothing is logged; only the arguments are checked.
        anyEmpty(tag, msg);
    }

    public static void logError(String tag, String msg) {
        // Nothing is logged; only the arguments are checked.
        anyEmpty(tag, msg);
    }

    /**
     * Assert no blank.
     *
     * @param s String to check
     */
    public static void requireNotBlank(final String s) {
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("String parameter is blank.");
        }
    }

    /**
     * Assert not null.
     *
     * @param obj     Object to check.
     * @param message Message to thrown in exception when null.
     */
    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Pops one entry per entry counted before the loop, which empties the back stack recorded at
     * this moment; the new fragment is then committed without a back-stack entry, so Back does not
     * return to the replaced screens.
     */
    public static void replaceFragmentClearing(Context context, int layoutId, Fragment fragment) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager manager = activity.getSupportFragmentManager();
            if (!activity.isFinishing()) {
                int count = manager.getBackStackEntryCount();
                for (int i = 0; i < count; i++) {
                    manager.popBackStack();
                }
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(layoutId, fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Reads from the base data root, where writeTextFile writes, and concatenates lines without
     * their line breaks; a missing file or a read error both return an empty string.
     */
    public static String readDataFile(Context context, String filename) {
        String ret = "";
        if (!baseFileExists(context, filename)) {
            return ret;
        } else {
            // The readers are closed innermost first in the nested finally blocks, so the file
            // stream is closed even if reading fails.
            File file = new File(getBaseDataPath(context) + filename);

            try {
                FileInputStream fileInputStream = new FileInputStream(file);

                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");

                    try {
                        BufferedReader reader = new BufferedReader(inputStreamReader);

                        try {
                            StringBuilder sb = new StringBuilder();

                            String line;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            ret = sb.toString();
                        } finally {
                            reader.close();
                        }
                    } finally {
                        inputStreamReader.close();
                    }
                } finally {
                    fileInputStream.close();
                }
            } catch (IOException ioEx) {
                logError("CommonUtils", ioEx.getMessage());
            }
            return ret;
        }
    }

    public static Typeface loadBoldFont(final Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/RijksoverheidSansTextTT-Bold_2_0.ttf");
    }

    /**
     * Writes under "files/", overwriting any file of the same name; a failure to open or write is
     * rethrown as a RuntimeException after the no-op error log.
     */
    public static void writeFile(Context context, String filename, byte[] data) {
        CommonUtils.requireNonNull(context, "Required argument context is null");
        CommonUtils.requireNotBlank(filename);

        // Check files path
        final File basePath = new File(getFilesPath(context));

        // Create if not exist.
        ensureDirectory(context, basePath);

        try (final FileOutputStream fos = new FileOutputStream(getFilesPath(context) + filename)) {
            fos.write(data);
        } catch (final FileNotFoundException fnfEx) {
            logError("CommonUtils", fnfEx.getMessage());
            throw new RuntimeException(fnfEx);
        } catch (IOException ioEx) {
            logError("CommonUtils", ioEx.getMessage());
            throw new RuntimeException(ioEx);
        }
    }

    /**
     * Contents must be non-empty because requireNotBlank rejects "", though whitespace-only text
     * passes since TextUtils.isEmpty checks only null and length zero.
     */
    public static void writeTextFile(Context context, String filename, String contents) {
        CommonUtils.requireNonNull(context, "Required argument context is null");
        CommonUtils.requireNotBlank(filename);
        CommonUtils.requireNotBlank(contents);

        // Ensure base path
        final File basePath = new File(getBaseDataPath(context));

        // Create if not exist.
        ensureDirectory(context, basePath);

        final File file = new File(getBaseDataPath(context) + filename);
        // The file is written as UTF-8, matching the charset readDataFile decodes with.
        try (final Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            writer.write(contents);
        } catch (IOException ioEx) {
            throw new RuntimeException(ioEx);
        }
    }
}
