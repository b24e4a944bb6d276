package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Google Maps' map view (a renderer, not served as a jar): a plain area listing each marker's title. */
public class MapView extends LinearLayout {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void clear() {
        removeAllViews();
    }

    public void addMarker(LatLng position, String title) {
        TextView marker = new TextView(getContext());
        marker.setText(title);
        addView(marker);
    }
}
