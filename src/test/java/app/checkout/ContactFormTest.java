package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.mobile.solution.R;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import javax.net.ssl.SSLContext;

/** The contact form's e-mail goes over SMTPS to a GreenMail server on this machine, named by the smtp.* settings (the JDK's TLS: GreenMail's server asks for a cipher that Conscrypt lacks). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactFormTest {
    /**
     * The app finds the server only through smtp.port, so this port and the property must agree. A
     * busy port makes start fail.
     */
    private static final int SMTP_PORT = 46525;
    private GreenMail mailServer;
    private SSLContext platformContext;
    private ContactUsFragment contact;

    @Before
    public void openTheFormWithTheMailServerRunning() throws Exception {
        mailServer = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        // The login and password must match the smtp.password set below. The address here is also
        // the From that the first test checks.
        mailServer.setUser("sender@mail.example", "sender@mail.example", "mail-secret");
        mailServer.start();
        System.setProperty("smtp.host", "127.0.0.1");
        System.setProperty("smtp.port", String.valueOf(SMTP_PORT));
        System.setProperty("smtp.password", "mail-secret");
        // setDefault changes the TLS context for the whole JVM, so the previous default is kept
        // and restored after each test.
        platformContext = SSLContext.getDefault();
        // Set before the form opens, so the app's SMTPS connection accepts GreenMail's self-signed
        // certificate.
        SSLContext.setDefault(ContactTestSupport.trustingContext());
        ContactTestSupport.allowLocationAt(28.6139, 77.2090);
        contact = ContactTestSupport.openFromDrawer(ContactTestSupport.startMain(), R.id.nav_contactus, ContactUsFragment.class);
        // Opens the contact form, and idle lets its dialog appear before the tests use its fields.
        contact.getView().findViewById(R.id.afab).performClick();
        ContactTestSupport.idle();
    }

    @After
    public void stopTheMailServer() {
        mailServer.stop();
        // Restores the saved TLS default so later tests in this JVM use it again.
        SSLContext.setDefault(platformContext);
    }

    @Test
    public void theContactFormMailsTheMessageToTheShop() throws Exception {
        // The phone field is filled from the user that startMain signs in.
        assertEquals("+919876543210", contact.phoneInput.getText().toString());
        contact.nameInput.setText("Asha");
        contact.messageInput.setText("Is the blue one in stock?");
        assertTrue(contact.sendButton.isEnabled());
        ContactTestSupport.tap(contact.sendButton);

        // Waits up to 10 s for exactly one message before reading index 0.
        assertTrue(mailServer.waitForIncomingEmail(10000, 1));
        // The send finishes off the main thread and posts its toast back, so the main looper must
        // run until the toast appears.
        ContactTestSupport.await(() -> "Email Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals("New Message From Sample Shop", mail.getSubject());
        assertEquals("sender@mail.example", mail.getFrom()[0].toString());
        assertEquals("contact@mail.example", mail.getAllRecipients()[0].toString());
        // Labels and values are joined without line breaks; trim drops whitespace around the body.
        assertEquals("User Name# AshaUser Phone Number#    +919876543210message#   Is the blue one in stock?", GreenMailUtil.getBody(mail).trim());
        assertEquals("Email Sent Successfully", ShadowToast.getTextOfLatestToast());
        // After a successful send the name is cleared and the button is disabled again.
        assertEquals("", contact.nameInput.getText().toString());
        assertFalse(contact.sendButton.isEnabled());
    }

    @Test
    public void aFormWithAnEmptyNameOrMessageCannotBeSent() throws Exception {
        contact.nameInput.setText("Asha");
        assertFalse(contact.sendButton.isEnabled());
        ContactTestSupport.tap(contact.sendButton);
        contact.messageInput.setText("Is the blue one in stock?");
        contact.nameInput.setText("");
        assertFalse(contact.sendButton.isEnabled());
        ContactTestSupport.tap(contact.sendButton);
        ContactTestSupport.idle();
        assertEquals(0, mailServer.getReceivedMessages().length);
    }

    @Test
    public void whenTheMailServerCannotBeReachedTheUserIsToldToTryLater() throws Exception {
        // With the server stopped, the connection fails and the app's error toast, matched here by
        // its exact text, must appear.
        mailServer.stop();
        contact.nameInput.setText("Asha");
        contact.messageInput.setText("Is the blue one in stock?");
        ContactTestSupport.tap(contact.sendButton);
        ContactTestSupport.await(() -> "An error occour, Try later".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("An error occour, Try later", ShadowToast.getTextOfLatestToast());
    }
}
