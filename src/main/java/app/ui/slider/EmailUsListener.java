/*
 * Click handler that opens a chooser of email apps with the support address, subject and body text
 * filled in. If no app can take the intent, it shows a short toast.
 */
package app.ui.slider;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mobile.solution.activities.SaleOldMobileActivity;

public class EmailUsListener implements View.OnClickListener {
    public final SaleOldMobileActivity activity;

    public EmailUsListener(SaleOldMobileActivity saleOldMobileActivity) {
        this.activity = saleOldMobileActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "I Am user of Demo Store App");
        intent.putExtra(Intent.EXTRA_TEXT, "Select Your Email Client");

        try {
            // The ActivityNotFoundException catch means a device without an email client gets a
            // toast instead of a crash.
            activity.startActivity(Intent.createChooser(intent, "Email US"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
