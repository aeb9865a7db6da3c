/*
 * Shows one GGD location in detail: its web address and one list section per contact, where a
 * contact is an email address or a phone number. newInstance sets the location, and onCreate
 * restores it from the saved state and logs an event with its name. onCreateView binds the URL
 * text and fills a SectionedRecyclerViewAdapter with one ContactSection per contact. Tapping an
 * email row starts an email through ShareUtils, and tapping a phone row asks for confirmation,
 * then calls or first requests CALL_PHONE. The number waits in pendingPhoneNumber until
 * onRequestPermissionsResult passes it to CallPermissionHelper; a device without telephony gets an
 * information dialog instead.
 */
package nl.renravex.lciapp.view.fragment;

import app.catalog.ServiceRegistry;
import app.controller.CallPermissionHelper;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import app.util.DialogFactory;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.ggd.Contact;
import nl.renravex.lciapp.model.ggd.Email;
import nl.renravex.lciapp.model.ggd.GGDLocation;
import nl.renravex.lciapp.model.ggd.Phone;
import nl.renravex.lciapp.share.ShareUtils;

/**
 * Scherm met een detail overzicht van een GGDLocatie.
 */
public class ContactGGDDetailFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Holds the title text view of a section header row.
     */
    static class ContactHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public ContactHeaderViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.titleTextView);
        }
    }

    /**
     * Holds the views of one contact row; itemView is kept so the click listener covers the whole
     * row.
     */
    static class ContactItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final View itemView;
        private final TextView infoView;
        private final TextView timeView;
        private final TextView valueView;

        public ContactItemViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            valueView = itemView.findViewById(R.id.contactValueTextView);
            iconView = itemView.findViewById(R.id.iconImageView);
            timeView = itemView.findViewById(R.id.contactTimeTextView);
            infoView = itemView.findViewById(R.id.contactInfoTextView);
        }
    }

    /**
     * Section with exactly one row for one contact under a title header; as an inner class its
     * click handlers can reach the fragment's activity, resources and pendingPhoneNumber.
     */
    private class ContactSection extends StatelessSection {

        private final Contact contact;
        private final String title;

        public ContactSection(final String title, final Contact contact) {
            super(R.layout.section_contact_layout, R.layout.simple_list_header_row_layout);
            this.title = title;
            this.contact = contact;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(final View view) {
            return new ContactHeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(final View view) {
            return new ContactItemViewHolder(view);
        }

        @Override
        public int getContentItemsTotal() {
            // Each section holds exactly one content row, its single contact, so position in
            // onBindItemViewHolder is always 0.
            return 1;
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            final ContactHeaderViewHolder headerViewHolder = (ContactHeaderViewHolder) holder;
            headerViewHolder.titleView.setText(title);
        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ContactItemViewHolder itemViewHolder = (ContactItemViewHolder) holder;
            // The value text is shown for every contact type; the icon, the extra lines and the
            // click action depend on whether the contact is an Email or a Phone.
            itemViewHolder.valueView.setText(contact.getContactValue());
            if (contact instanceof Email) {
                itemViewHolder.iconView.setImageResource(R.drawable.ic_email_outline_blue_24dp);
                // INVISIBLE alone still keeps the view's space, so the height is also set to 0,
                // which collapses the time and information lines that an email has no use for.
                itemViewHolder.timeView.setHeight(0);
                itemViewHolder.timeView.setVisibility(View.INVISIBLE);
                itemViewHolder.infoView.setVisibility(View.INVISIBLE);
                itemViewHolder.infoView.setHeight(0);
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The tapped view and the address are handed to ShareUtils.sendEmail.
                        ShareUtils.sendEmail(getActivity(), view, contact.getContactValue());
                    }
                });
            }
            if (contact instanceof Phone) {
                final Phone phone = (Phone) contact;
                // Time and information are checked separately and each line is collapsed when its
                // text is empty: a phone with a time but no information shows only the time line.
                if (TextUtils.isEmpty(phone.getTime())) {
                    itemViewHolder.timeView.setHeight(0);
                    itemViewHolder.timeView.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.timeView.setText(phone.getTime());
                    itemViewHolder.infoView.setText(phone.getInformation());
                }
                if (TextUtils.isEmpty(phone.getInformation())) {
                    itemViewHolder.infoView.setVisibility(View.INVISIBLE);
                    itemViewHolder.infoView.setHeight(0);
                } else {
                    itemViewHolder.infoView.setText(phone.getInformation());
                }
                itemViewHolder.iconView.setImageResource(R.drawable.ic_phone_blue_24dp);
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        boolean canCall = false;
                        final TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        // PHONE_TYPE_NONE means the device has no phone radio, so only other
                        // devices are offered the call dialog.
                        if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                            canCall = true;
                        }
                        if (canCall) {
                            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                    // Stored before the permission check, so that if the
                                    // permission must be requested onRequestPermissionsResult can
                                    // still pass the number to the helper.
                                    pendingPhoneNumber = contact.getContactValue();
                                    final CallPermissionHelper helper = (CallPermissionHelper) ServiceRegistry.getInstance().getService(CallPermissionHelper.class.getName());
                                    if (helper.hasCallPermission()) {
                                        final String phoneNumber = contact.getContactValue();
                                        // The number goes through AppUtils.toDutchPhoneNumber
                                        // before it is put in the tel: URI; ACTION_CALL dials at
                                        // once, without the dialer asking again.
                                        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppUtils.toDutchPhoneNumber(phoneNumber)));
                                        getActivity().startActivity(callIntent);
                                    } else {
                                        // shouldShowRequestPermissionRationale exists on Activity
                                        // only from API 23, hence the version check; it is true
                                        // after the user has declined before, and then a snackbar
                                        // explains that calling directly needs permission.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                                            Snackbar.make(view, "Om direct te bellen moet u deze app toestemming geven.", Snackbar.LENGTH_LONG).show();
                                        }
                                        // Requested through the fragment, so the result with
                                        // request code 1001 comes back to this fragment's
                                        // onRequestPermissionsResult.
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);
                                    }
                                }
                            };
                            // No call happens until the listener passed to the yes/no dialog runs;
                            // the dialog message includes the number through the callMessage
                            // string.
                            DialogFactory.createYesNoDialog(getActivity(), getResources().getString(R.string.callTitle), getResources().getString(R.string.callMessage, contact.getContactValue()), onClickListener).show();
                        } else {
                            final Context context = getContext();
                            final String message = getResources().getString(R.string.noPhoneConnectionMessage);
                            final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            };
                            // An absent context or blank message fails here, before any dialog is
                            // built.
                            CommonUtils.requireNonNull(context, "Required argument context is null");
                            CommonUtils.requireNotBlank(message);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getResources().getString(R.string.noPhoneConnectionTitle));
                            builder.setMessage(message);
                            builder.setPositiveButton(android.R.string.ok, okListener);
                            // Not cancelable, so the dialog closes only through its OK button.
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }
                });
            }
        }
    }

    @BindView(R.id.contactRecyclerView)
    RecyclerView contactRecyclerView;

    /**
     * Set by newInstance and restored in onCreate; onCreateView and onResume read its URL,
     * contacts and name from it.
     */
    private GGDLocation ggdLocation;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Copy of the location's contacts made in newInstance; it is empty when the location has none
     * and is not written to the saved state.
     */
    private List<Contact> contacts;

    /**
     * Number confirmed in the call dialog while a permission result may be pending;
     * onRequestPermissionsResult passes it on, and onResume resets it to an empty string.
     */
    private String pendingPhoneNumber;

    @BindView(R.id.urlTextView)
    TextView urlTextView;

    /**
     * Deze methode maakt een instantie van het scherm.
     *
     * @return De nieuwe fragment.
     */
    public static ContactGGDDetailFragment newInstance(final GGDLocation ggdLocation) {
        final ContactGGDDetailFragment fragment = new ContactGGDDetailFragment();
        fragment.ggdLocation = ggdLocation;
        // A null or empty contact list on the location gives an empty list here, never null.
        fragment.contacts = new ArrayList<Contact>();
        if (!CommonUtils.isNullOrEmpty(ggdLocation.getContacts())) {
            fragment.contacts.addAll(ggdLocation.getContacts());
        }
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the system does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ggd_location_detail_key")) {
                ggdLocation = savedInstanceState.getParcelable("ggd_location_detail_key");
            }
        }
        if (ggdLocation != null) {
            // Logged on every creation, recreation included, with the location name as the event.
            CountlyLogger.recordEvent(ggdLocation.getName());
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The share menu is inflated with the activity's menu inflater into the menu passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_share, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        ButterKnife.bind(this, view);
        urlTextView.setText(ggdLocation.getUrl());
        urlTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String location = urlTextView.getText().toString();
                if (TextUtils.isEmpty(location)) {
                    return;
                } else {
                    String url = location;
                    if (!location.startsWith("http")) {
                        url = "http://" + location;
                    }
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });

        sectionAdapter = new SectionedRecyclerViewAdapter();
        // One section per contact, in list order, headed by the contact's description.
        for (final Contact contact : ggdLocation.getContacts()) {
            final ContactSection contactSection = new ContactSection(contact.getDescription(), contact);
            sectionAdapter.addSection(contactSection);
        }
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contactRecyclerView.setAdapter(sectionAdapter);

        // The list no longer passes its scrolls to an enclosing nested scrolling parent such as
        // the bound NestedScrollView.
        contactRecyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_share:
                // Back stack pops run asynchronously, so the count stays the same during the loop
                // and one pop is queued per back stack entry, which empties the back stack.
                for ( int i = 0; i<getActivity().getSupportFragmentManager().getBackStackEntryCount(); ++i ) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                break;
        }
        // Every menu item is reported as handled, so none goes on to other handlers.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final CallPermissionHelper helper = (CallPermissionHelper) ServiceRegistry.getInstance().getService(CallPermissionHelper.class.getName());
        // Passes the request code and results to CallPermissionHelper, together with the number
        // stored when the call was confirmed.
        helper.handlePermissionResult(requestCode, grantResults, getActivity(), this, pendingPhoneNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            if (ggdLocation != null && !TextUtils.isEmpty(ggdLocation.getName())) {
                activity.getSupportActionBar().setTitle(ggdLocation.getName());
            }
        }
        // Cleared on each resume, so a number confirmed before the fragment left the screen is not
        // reused later.
        pendingPhoneNumber = "";
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Only the location is saved; contacts and pendingPhoneNumber are not kept across
        // recreation.
        outState.putParcelable("ggd_location_detail_key", ggdLocation);
        super.onSaveInstanceState(outState);
    }
}
