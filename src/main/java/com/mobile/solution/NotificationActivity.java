package com.mobile.solution;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.checkout.NotificationAdapter;
import app.checkout.NotificationModel;

/**
 * The signed-in user's notifications (USER_DATA/MY_NOTIFICATIONS: list_size, Image_n, Title_n,
 * Readed_n), newest first; showing them marks them read.
 */
public class NotificationActivity extends AppCompatActivity {
    public final List<NotificationModel> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        RecyclerView recyclerView = findViewById(R.id.notifications_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NotificationAdapter(notifications));
        DocumentReference document = FirebaseFirestore.getInstance().collection("USERS").document(FirebaseAuth.getInstance().getUid())
                .collection("USER_DATA").document("MY_NOTIFICATIONS");
        document.get().addOnSuccessListener(snapshot -> {
            Map<String, Object> read = new HashMap<>();
            // A missing document or list_size counts as zero, which leaves the list empty and
            // shows the empty view.
            long size = snapshot.exists() && snapshot.getLong("list_size") != null ? snapshot.getLong("list_size") : 0;
            // Entries are indexed 0 to size-1, newest last, so walking down lists newest first.
            // For example, size 3 reads 2, 1, 0.
            for (long x = size - 1; x >= 0; x--) {
                // Each entry keeps its old read state for display; a missing Readed_n counts as
                // unread.
                notifications.add(new NotificationModel(snapshot.getString("Image_" + x), snapshot.getString("Title_" + x), Boolean.TRUE.equals(snapshot.getBoolean("Readed_" + x))));
                read.put("Readed_" + x, true);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            findViewById(R.id.no_notifications).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
            // Every shown entry is marked read after display; with nothing shown, no update is
            // sent.
            if (!read.isEmpty()) document.update(read);
        });
    }
}
