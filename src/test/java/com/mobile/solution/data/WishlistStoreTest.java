package com.mobile.solution.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.news.realm.table.NewsRealm;
import com.mobile.solution.roomWishlist.WishlistDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class WishlistStoreTest {

    private WishlistViewModel viewModel;

    /**
     * WishlistDatabase keeps one shared instance; closing and clearing it gives each test a fresh
     * database, so rows from earlier tests cannot leak in.
     */
    @Before
    public void openFreshDatabase() {
        if (WishlistDatabase.instance != null) {
            WishlistDatabase.instance.close();
        }
        WishlistDatabase.instance = null;
        viewModel = new WishlistViewModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wishlistListsOnlyTheUsersRowsAndDeletesByProductId() {
        // Rows are keyed by the signed-in user's uid, so each test signs in with its own number.
        FirebaseAuth.getInstance().signInWithCustomToken("+919800000001");
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        insert(item(me, "p1"));
        insert(item(me, "p2"));
        // A row under another user id must never be listed.
        insert(item("someone-else", "p3"));

        // Inserts run on the disk executor, so the list is awaited until the expected size shows.
        assertEquals(List.of("p1", "p2"), productIds(await(viewModel.getWishlist(), l -> l.size() == 2)));

        viewModel.deleteFromWishlist("p1");
        assertEquals(List.of("p2"), productIds(await(viewModel.getWishlist(), l -> l.size() == 1)));
    }

    @Test
    public void addingAProductAgainReplacesItsRow() {
        FirebaseAuth.getInstance().signInWithCustomToken("+919800000002");
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The same user and product inserted twice must leave one row carrying the second price.
        insert(item(me, "p1"));
        WishlistItem again = item(me, "p1");
        again.productPrice = "999";
        insert(again);

        // The price is checked too, because the list may first show the old row before it is
        // replaced.
        List<WishlistItem> rows = await(viewModel.getWishlist(), l -> l.size() == 1 && "999".equals(l.get(0).productPrice));
        assertEquals(1, rows.size());
        assertEquals("999", rows.get(0).productPrice);
    }

    @Test
    public void savedNewsIsFoundByIdAndDeleted() {
        NewsRealm news = new NewsRealm();
        news.nid = 7;
        news.news_title = "New phones in stock";
        AppExecutors.getInstance().diskIO.execute(new SaveNewsRunnable(viewModel.repository, news));

        NewsRealm found = await(viewModel.repository.realmController.getNewsById(7), n -> n != null);
        assertEquals("New phones in stock", found.news_title);
        assertEquals(1, await(viewModel.getNews(), l -> l.size() == 1).size());

        AppExecutors.getInstance().diskIO.execute(new DeleteNewsRunnable(viewModel.repository, 7));
        assertEquals(0, await(viewModel.getNews(), List::isEmpty).size());
        // Waits for null, so a lookup that has not emitted yet is not taken as deleted.
        assertNull(await(viewModel.repository.realmController.getNewsById(7), n -> n == null));
    }

    private void insert(WishlistItem item) {
        AppExecutors.getInstance().diskIO.execute(new InsertWishlistRunnable(viewModel.repository, item));
    }

    private static WishlistItem item(String userId, String productId) {
        return new WishlistItem(userId, productId, "img", "Phone " + productId, 0, "4.5", 10, "100", "120",
                true, true, false);
    }

    private static List<String> productIds(List<WishlistItem> items) {
        List<String> ids = new ArrayList<>();
        for (WishlistItem item : items) {
            ids.add(item.productId);
        }
        return ids;
    }

    /** Observes the LiveData until a value passes the check (or 5 s pass) and returns the last value. */
    static <T> T await(LiveData<T> data, Predicate<T> until) {
        AtomicReference<T> last = new AtomicReference<>();
        // A flag separate from the value tells "not emitted yet" apart from an emitted null; a
        // one-element array is used because the lambda cannot assign to a local.
        boolean[] seen = {false};
        Observer<T> observer = value -> {
            last.set(value);
            seen[0] = true;
        };
        data.observeForever(observer);
        long end = System.currentTimeMillis() + 5000;
        // LiveData delivers on the main looper, so it is idled each round; the short sleep gives
        // the background executor time to write.
        while (System.currentTimeMillis() < end && !(seen[0] && until.test(last.get()))) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Removing the observer stops it from keeping the LiveData active after the wait. On
        // timeout the last value is still returned, so the caller's assertion shows what was seen.
        data.removeObserver(observer);
        return last.get();
    }
}
