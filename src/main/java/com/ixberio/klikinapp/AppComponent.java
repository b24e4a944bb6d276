/*
 * Dagger component in singleton scope that builds objects from AppModule and fills the injected
 * fields of the four activities listed; each activity calls its matching inject method with
 * itself.
 */
package com.ixberio.klikinapp;

import com.ixberio.klikinapp.views.activities.CommercesListActivity;
import com.ixberio.klikinapp.views.activities.FavoriteCommercesListActivity;
import com.ixberio.klikinapp.views.activities.LoginActivity;
import com.ixberio.klikinapp.views.activities.MapActivity;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(LoginActivity activity);

    void inject(MapActivity activity);

    void inject(CommercesListActivity activity);

    void inject(FavoriteCommercesListActivity activity);
}
