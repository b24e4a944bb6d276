/*
 * Map screen. On create it asks the presenter for all commerces, and its search view turns a
 * submitted query into a CommercesSearchEvent and a close into a CommercesSearchResetEvent on the
 * default EventBus, so any subscriber can react. The presenter answers through clearMap and
 * updateCommerces, and the list button opens the full list.
 */
package com.ixberio.klikinapp.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.AppComponent;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.events.CommercesSearchEvent;
import com.ixberio.klikinapp.model.events.CommercesSearchResetEvent;
import com.ixberio.klikinapp.mvp.presenters.MapPresenter;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MapActivity extends BaseActivity<MapPresenter> implements com.ixberio.klikinapp.mvp.views.MapView,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * This is the imported maps MapView; the screen contract with the same name is written with
     * its full package in the class header.
     */
    private MapView mMap;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mMap = findViewById(R.id.map);
        SearchView search = findViewById(R.id.search);
        search.setOnQueryTextListener(this);
        search.setOnCloseListener(this);
        findViewById(R.id.list).setOnClickListener(v -> mPresenter.showListResults());
        mPresenter.searchAllCommerces();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        EventBus.getDefault().post(new CommercesSearchEvent(query));
        // Returning true marks the submit as handled, so SearchView does not run its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView; no search happens until submit.
        return false;
    }

    @Override
    public boolean onClose() {
        EventBus.getDefault().post(new CommercesSearchResetEvent());
        // Returning false keeps SearchView's default close behaviour.
        return false;
    }

    @Override
    public void clearMap() {
        mMap.clear();
    }

    @Override
    public void updateCommerces(List<CommerceDTO> commerces) {
        // Markers are added to those already shown; clearMap is what removes them.
        for (CommerceDTO commerce : commerces) {
            // A commerce without a location array lands at 0, 0, because its getters return 0.
            mMap.addMarker(new LatLng(commerce.getLatitude(), commerce.getLongitude()), commerce.getName());
        }
    }

    @Override
    public void showCommercesListScreen() {
        startActivity(new Intent(this, CommercesListActivity.class));
    }
}
