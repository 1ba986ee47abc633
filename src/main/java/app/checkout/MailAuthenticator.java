package app.checkout;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * The SMTP login of the shop's sender account; its password is a setting ("smtp.password").
 */
public class MailAuthenticator extends Authenticator {
    public final EmailSendTask task;

    public MailAuthenticator(EmailSendTask task) {
        this.task = task;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // The sender address is fixed; only the password comes from the property, empty when it is
        // unset.
        return new PasswordAuthentication("sender@mail.example", System.getProperty("smtp.password", ""));
    }
}
