package app.checkout;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mobile.solution.Main2Activity;

/**
 * Shows the sign-in dialog once, when the drawer first closes, and then unregisters itself.
 */
public class SignInOnDrawerClosedListener extends DrawerLayout.SimpleDrawerListener {
    public final Main2Activity activity;
    public final DrawerLayout drawerLayout;

    public SignInOnDrawerClosedListener(Main2Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // signInDialog must already exist by the first drawer close after this listener is
        // registered.
        activity.signInDialog.show();
        // Removing the listener here keeps the dialog from showing again on later opens.
        drawerLayout.removeDrawerListener(this);
    }
}
