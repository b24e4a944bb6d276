/*
 * Screen contract the login screen implements: toggling field errors, showing the Lopd and
 * conditions dialogs, and moving to the home, favourite-commerce or account-confirmation screen.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

public interface LoginView extends View {

    void showEmailError();

    void hideEmailError();

    void showPasswordError();

    void hidePasswordError();

    void showLopdDialog(String franchiseId, String franchiseName);

    void showConditionsDialog(CharSequence conditions);

    void showHomeScreen();

    void showFavouriteCommerceScreen(String user);

    void showConfirmationAccountScreen(String user, CommerceDTO commerce);
}
