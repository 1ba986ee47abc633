package app.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import dmax.dialog.SpotsDialog;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP while a spinner dialog blocks the UI.
 */
public class EmailSendTask extends AsyncTask<Void, Void, Void> {
    public Context context;
    public String recipientEmail;
    public String subject;
    public String messageBody;
    public Session mailSession;
    public AlertDialog progressDialog;

    public interface Callback {
    }

    public Callback callback;

    public EmailSendTask(Context context, String recipientEmail, String subject,
                         String messageBody, Callback callback) {
        this.context = context;
        this.recipientEmail = recipientEmail;
        this.subject = subject;
        this.messageBody = messageBody;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        //The Server properties.
        Properties props = new Properties();
        // Port 465 uses implicit TLS, so the socket factory is set to SSL on the same port as
        // mail.smtp.port.
        props.put("mail.smtp.host", System.getProperty("smtp.host", "smtp-pulse.com"));
        props.put("mail.smtp.socketFactory.port", System.getProperty("smtp.port", "465"));
        props.put("mail.smtp.socketFactory.class",
                "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", System.getProperty("smtp.port", "465"));

        // getDefaultInstance caches the first Session it builds, so properties or an authenticator
        // passed on later runs may be ignored.
        mailSession = Session.getDefaultInstance(props, new MailAuthenticator(this));
        try {

            //Creating MimeMessage Object.
            MimeMessage mimeMsg = new MimeMessage(mailSession);

            // Sender & Receiver
            mimeMsg.setFrom(new InternetAddress("sender@mail.example"));
            mimeMsg.addRecipient(Message.RecipientType.TO,
                    new InternetAddress(recipientEmail));

            // Set Email subject.
            mimeMsg.setSubject(subject);

            //Adding text to email body.
            mimeMsg.setText(messageBody);

            //Transport that sends the email.
            Transport.send(mimeMsg);

            // on Task complete callback.
            ContactUsFragment handler = (ContactUsFragment) callback;
            // The dismiss listener tells of the send when onPostExecute closes the dialog.
            progressDialog.setOnDismissListener(new ContactDismissListener(handler, true));


        } catch (MessagingException e) {
            //If there is an error
            e.printStackTrace();
            progressDialog.setOnDismissListener(new ContactDismissListener((ContactUsFragment) callback, false));
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is closed whether or not sending worked; its listener tells which.
        progressDialog.dismiss();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        //Showing progress dialog while sending email using AlertDialog
        progressDialog = new SpotsDialog(context);

        // The message and cancel flag are set after show(), and the user cannot back out while the
        // send runs.
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

}
