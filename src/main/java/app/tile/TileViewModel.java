/*
 * Exposes one tile to a data-bound layout and decides what a tap on it does. The click listener
 * checks the tile's targets in a fixed order: a fragment replaces the content frame, otherwise a
 * web link opens in an external viewer, otherwise a non-empty description is treated as a phone
 * number, otherwise the tile's dialog is shown. The CALL_PHONE permission is checked through a
 * helper fetched from the service registry.
 */
package app.tile;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.DialogFactory;

import app.controller.CallPermissionHelper;
import app.catalog.ServiceRegistry;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.BaseObservable;

import com.google.android.material.snackbar.Snackbar;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.tiles.Tile;

public class TileViewModel extends BaseObservable {
   private final Context context;
   private final Tile tile;


   public TileViewModel(Context context, Tile tile) {
      this.context = context;
      this.tile = tile;
   }


   public Drawable getBackgroundDrawable() {
      return null;
   }


   public Typeface getTypeface() {
      return CommonUtils.loadBoldFont(this.context);
   }


   public Drawable getIconDrawable() {
      return tile.getIcon();
   }


   public int getColor() {
      return tile.getIdentifier();
   }


   public String getTitle() {
      return tile.getTitle();
   }


   public View.OnClickListener getClickListener() {
      return new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (tile.getTargetFragment() != null) {
               // The tag includes the tile title, so each tile's fragment is added under its own
               // tag.
               CommonUtils.replaceFragment(context, R.id.content_frame, tile.getTargetFragment(), "Tile " + tile.getTitle());
            } else if (!TextUtils.isEmpty(tile.getWebLink())) {
               try {
                  final Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tile.getWebLink()));
                  context.startActivity(callIntent);
               } catch (ActivityNotFoundException ane) {
                  DialogFactory.createHtmlDialog(context, R.string.dialog_error, context.getString(R.string.provincie_map_website_not_the_exist, tile.getWebLink()),
                        new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                           }
                        }).show();
               }
            } else if (!TextUtils.isEmpty(tile.getDescription())) {
               // The helper is fetched by class name on every tap, and the cast requires the
               // registered service to be a CallPermissionHelper.
               if (((CallPermissionHelper) ServiceRegistry.getInstance()
                     .getService(CallPermissionHelper.class.getName()))
                     .hasCallPermission()) {
                  dialPhone();

               } else {

                  // The context must be an Activity here, because both the rationale check and the
                  // permission request need one.
                  final Activity activity = (Activity) context;
                  // On API 23 and later a hint is shown only when the system says a rationale is
                  // due. Nothing is dialled without permission; it is asked for, so a later tap
                  // can dial.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                     Snackbar.make(v, "Om direct te bellen moet u deze app toestemming geven.", Snackbar.LENGTH_LONG).show();
                  }
                  // 1001 is the request code; the result goes to the activity's
                  // onRequestPermissionsResult, not to this listener.
                  ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
               }
            } else if (tile.getDialog() != null) {
               tile.getDialog().show();
            }
         }
      };
   }


   private void dialPhone() {
      // The description is converted with AppUtils.toDutchPhoneNumber before the tel: URI is
      // built; ACTION_CALL starts the call directly instead of opening the dialer.
      final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppUtils.toDutchPhoneNumber(tile.getDescription())));
      context.startActivity(callIntent);
   }
}
