/*
 * Screen contract for the map: remove markers, add markers for commerces, and open the list
 * screen.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

public interface MapView extends View {

    void clearMap();

    void updateCommerces(List<CommerceDTO> commerces);

    void showCommercesListScreen();
}
