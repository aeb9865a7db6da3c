/*
 * Fills PdfViewFragment's PDF view field from the inflated layout and clears it on unbind.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import nl.renravex.lciapp.R;

public class PdfViewFragment_ViewBinding implements Unbinder {
  private PdfViewFragment target;

  public PdfViewFragment_ViewBinding(PdfViewFragment target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfViewFragment target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
  }
}
