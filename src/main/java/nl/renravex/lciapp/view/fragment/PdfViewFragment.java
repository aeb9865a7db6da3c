/*
 * Shows one file of a product as a PDF from local storage, downloading it first when it is absent.
 * onCreateView builds the file key from product and file, then either loads it at once or shows a
 * spinner and asks PdfDownloader, passing this fragment as the DownloadCallback. The completion
 * and error callbacks dismiss the spinner, and only while the fragment is still attached do they
 * load the file or show an error. onStop and onStart restart a download that was still running
 * when the screen stopped, and onSaveInstanceState and onCreate carry file and product across
 * recreation.
 */
package nl.renravex.lciapp.view.fragment;

import app.catalog.ServiceRegistry;
import app.controller.PdfDownloader;
import app.util.CommonUtils;
import app.util.DialogFactory;

import callbacks.DownloadCallback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.github.barteksc.pdfviewer.PDFView;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.guideline.File;

public class PdfViewFragment extends Fragment implements DownloadCallback {

    @BindView(R.id.pdf_view)
    PDFView pdfView;

    /**
     * Set by newInstance or restored in onCreate, in both cases before onCreateView builds the
     * file key from it.
     */
    private File file;

    private Product product;

    /**
     * Made only when a download is needed. Whether it is still showing is what onStop reads to
     * tell that a download is in flight.
     */
    private ProgressDialog progressDialog;

    /** Set when the screen stops while its download runs, as the activity then cancels it. */
    private boolean downloadCut;

    private void loadPdf(String fileKey) {
        String filePath = CommonUtils.getFilesPath(getContext()) + fileKey;
        pdfView.fromUri(Uri.parse("file://" + filePath))
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .load();
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, which is why file
     * and product also travel in the saved-state bundle.
     */
    public PdfViewFragment() {
        //Required
    }

    public static PdfViewFragment newInstance(File file, Product product) {
        PdfViewFragment fragment = new PdfViewFragment();
        fragment.file = file;
        fragment.product = product;
        return fragment;
    }

    public void onDownloadError(VolleyError error) {
        if(null != progressDialog){
            progressDialog.dismiss();
        }
        // A screen the user has left, or one torn down by a rotation, has no one to tell.
        if (!isAdded()) {
            return;
        }
        // error.getMessage() is formatted into the HTTP error string, and the dialog's only button
        // just closes it.
        DialogFactory.createHtmlDialog(getContext(), R.string.error_dialog_message, getString(R.string.http_error_message, error.getMessage()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void onDownloadComplete() {
        if(null != progressDialog){
            progressDialog.dismiss();
        }
        // The file is written already; a screen no longer shown has nothing to load it into.
        if (!isAdded()) {
            return;
        }
        String fileKey = CommonUtils.buildFileKey(product, file);
        // Checks again that the file exists before loading. If it does not, the view stays blank
        // and no error is shown.
        if(CommonUtils.fileExists(getContext(), fileKey)) {
            loadPdf(fileKey);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // indicate in this fragment toolbar menu items are being used
        setHasOptionsMenu(true);
        // check for restore state
        if (savedInstanceState != null && savedInstanceState.containsKey("pdf_view_file_key") && savedInstanceState.containsKey("pfd_view_prodcut_key")) {
            // restore state
            file = savedInstanceState.getParcelable("pdf_view_file_key");
            product = savedInstanceState.getParcelable("pfd_view_prodcut_key");
        }
    }

    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the rest menu's items to the existing menu without clearing it first.
        getActivity().getMenuInflater().inflate(R.menu.menu_rest, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        ButterKnife.bind(this, view);
        String fileKey = CommonUtils.buildFileKey(product, file);
        if (CommonUtils.fileExists(getContext(), fileKey)) {
            loadPdf(fileKey);
        } else {
            // An indeterminate spinner is shown because the download reports no progress here.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.retrieving_document));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            PdfDownloader pdfDownloader = (PdfDownloader) ServiceRegistry.getInstance().getService(PdfDownloader.class.getName());
            // Since this fragment is the callback, results can arrive after its view or activity
            // is gone, which is why both callbacks check isAdded.
            pdfDownloader.downloadPdf(fileKey, file, this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A download cut off by the activity's stop starts again on return.
        if (downloadCut) {
            downloadCut = false;
            ((PdfDownloader) ServiceRegistry.getInstance().getService(PdfDownloader.class.getName()))
                    .downloadPdf(CommonUtils.buildFileKey(product, file), file, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recomputed on every stop, so a download that finished before the stop, having dismissed
        // the spinner, is not restarted.
        downloadCut = null != progressDialog && progressDialog.isShowing();
    }

    @Override
    public void onDestroyView() {
        // The spinner belongs to this view; it must not outlive it with its window.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_home) {
            // popBackStack only queues a pop, so the count stays the same during the loop and one
            // pop is queued per back-stack entry, returning to the bottom screen.
            for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        // Returns true for every item, so no other handler sees any menu selection made while this
        // screen is shown.
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The keys here must match the ones onCreate checks, or a re-created fragment starts with
        // null file and product.
        outState.putParcelable("pdf_view_file_key", file);
        outState.putParcelable("pfd_view_prodcut_key", product);
        super.onSaveInstanceState(outState);
    }
}
