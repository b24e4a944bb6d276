/*
 * List adapter for commerces: each row shows toString in a one-line system layout, and a tapped
 * row's commerce goes to the listener.
 */
package com.ixberio.klikinapp.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

public class CommerceAdapter extends ArrayAdapter<CommerceDTO> implements AdapterView.OnItemClickListener {

    public interface CommerceSelectedListener {
        void onCommerceSelected(CommerceDTO commerce);
    }

    private final CommerceSelectedListener mListener;

    public CommerceAdapter(Context context, CommerceSelectedListener listener) {
        super(context, android.R.layout.simple_list_item_1);
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's items, so tapping row 1 selects the second commerce
        // added.
        mListener.onCommerceSelected(getItem(position));
    }
}
