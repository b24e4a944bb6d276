/*
 * Shared screen for the commerce lists. The presenter serves as the adapter's selection listener,
 * the search text listener and the close listener, and the subclass's load gets the device
 * position or null. Loading starts in onCreate when fine location is already granted; otherwise
 * permission is requested and loading runs in the permission callback.
 */
package com.ixberio.klikinapp.views.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.presenters.BasePresenter;
import com.ixberio.klikinapp.views.adapters.CommerceAdapter;

import java.util.List;

/** A searchable list of commerces, loaded from the device's last known location where there is one. */
public abstract class CommercesBaseActivity<P extends BasePresenter & SearchView.OnCloseListener & SearchView.OnQueryTextListener
        & CommerceAdapter.CommerceSelectedListener> extends BaseActivity<P> {

    private CommerceAdapter mAdapter;

    protected abstract void load(LatLng location);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerces);
        // The presenter can be handed over directly because the bound on P requires
        // CommerceSelectedListener.
        mAdapter = new CommerceAdapter(this, mPresenter);
        ListView list = findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(mAdapter);
        SearchView search = findViewById(R.id.search);
        search.setOnQueryTextListener(mPresenter);
        search.setOnCloseListener(mPresenter);
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loadFromLastLocation();
        } else {
            // requestPermissions needs API 23 or later; the answer comes back through
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Loads whatever the user answered; if permission was denied, loadFromLastLocation finds
        // it missing and passes null.
        loadFromLastLocation();
    }

    private void loadFromLastLocation() {
        Location last = null;
        // Checked again because this also runs after a denied request.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only enabled providers are asked, in the order returned; the null check stops at the
            // first cached fix, so later providers are skipped.
            for (String provider : locationManager.getProviders(true)) {
                if (last == null) {
                    last = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        // null covers a missing permission, no enabled provider or no cached fix, and subclasses
        // then search without coordinates.
        load(last == null ? null : new LatLng(last.getLatitude(), last.getLongitude()));
    }

    public void clearList() {
        mAdapter.clear();
    }

    public void setCommerces(List<CommerceDTO> commerces) {
        // Clearing first makes each load replace the rows rather than add to them.
        mAdapter.clear();
        mAdapter.addAll(commerces);
    }
}
