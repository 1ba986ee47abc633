/*
 * Shows a contact screen with a map of a shop branch and the signed-in user, links to contact
 * channels, and a dialog that emails a message. onCreateView builds the branch list, the dialogs
 * and the click wiring, then, for a signed-in user, calls requestLocation. requestLocation checks
 * Play services, location permission (through Dexter) and location providers before reading the
 * last known location or asking for one fresh fix. Both paths store the fix in preferences and
 * currentLatLng, then call setupMap, which adds the user entry to branchList and asks for the map
 * asynchronously. onMapReady stores the map and resetMap rebuilds the clustered markers;
 * confirming a branch info window requests directions, and tapping a route polyline highlights it
 * and marks its end.
 */
package app.checkout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.GeoPoint;
import com.google.gson.Gson;
import com.google.maps.DirectionsApiRequest;
import com.google.maps.GeoApiContext;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.model.DirectionsResult;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import com.mobile.solution.R;

import app.model.data.PolylineData;
import app.ui.MapMarker;
import app.ui.MarkerRenderer;
import app.ui.PlaceInfo;
import app.ui.WeightAnimation;
import com.mobile.solution.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for map readiness, polyline, info-window and my-location clicks, view
 * clicks and Dexter permission results, and is passed as the callback of EmailSendTask in
 * sendMessage. State is therefore kept in public fields that the static helpers and the listener
 * classes read and write through the fragment reference.
 */
public class ContactUsFragment extends Fragment implements EmailSendTask.Callback, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnMyLocationButtonClickListener, View.OnClickListener, PermissionListener {

    /**
     * Places drawn as markers: the fixed branch added in onCreateView plus at most one user entry,
     * marked by a null address, which setupMap removes and re-adds on each call.
     */
    public List<PlaceInfo> branchList;

    public FloatingActionButton fab;

    public MaterialCardView branchOneCard;

    /**
     * Both containers are resized by animating their layout weights when the full-screen button
     * toggles mapState.
     */
    public RelativeLayout mapContainer;
    public RelativeLayout cardContainer;

    public LinearLayout callLayout, instagramLayout, facebookLayout, whatsappLayout,youtubeLayout;

    /**
     * contactDialog is rebuilt by setupContactDialog on every tap of the floating button;
     * permissionDialog is shown when location permission is permanently denied and leads to the
     * app settings.
     */
    public Dialog contactDialog, permissionDialog;

    /**
     * Stays null until onMapReady runs with a location permission, so resetMap, the my-location
     * handler and the branch card check it before use.
     */
    public GoogleMap googleMap;
    /**
     * Holds the bounds of the last camera fit, set by resetMap and by the branch card click.
     */
    public LatLngBounds mapBounds;

    public Marker pendingRoute = null;

    public AppPreferences preferences;

    /**
     * Set to true whenever a fix is stored, from either the last-known location or the one-shot
     * update callback.
     */
    public boolean locationFound;
    public TextView closeText;

    /**
     * 0 means the map and the cards share the screen at weight 50 each; 1 means the map fills it
     * at weight 100.
     */
    public int mapState = 0;

    /**
     * Mirrors the items handed to clusterManager, so both are cleared together in resetMap.
     */
    public ArrayList<MapMarker> markerItems = new ArrayList<>();
    /**
     * Saved location read back from preferences in onCreateView; setupMap uses it as the position
     * of the user's own entry.
     */
    public GeoPoint homeLocation;

    public MaterialButton websiteButton, googleProfileButton;

    public LocationRequest locationRequest;
    /**
     * Set when the user leaves for the app settings from permissionDialog, so onResume retries
     * requestLocation once on return even without permission.
     */
    public boolean returnedFromSettings = false;
    /**
     * Created lazily in resetMap against the current googleMap and kept for the rest of the
     * fragment's life, together with clusterRenderer.
     */
    public ClusterManager clusterManager;
    public MarkerRenderer clusterRenderer;
    /**
     * Last branch marker confirmed for directions; a map click hides its info window.
     */
    public Marker selectedRoute=null;
    /**
     * End-of-route markers titled "Trip: #n" added by onPolylineClick; onInfoWindowClick
     * recognises them by that title.
     */
    public ArrayList<Marker> routeList=new ArrayList<Marker>();
    /**
     * Route polylines matched by id in onPolylineClick and emptied by resetMap.
     */
    public ArrayList<PolylineData> polylines = new ArrayList<>();
    public Bundle savedState;
    public FusedLocationProviderClient locationClient;
    public Snackbar permissionSnackbar;
    /**
     * Origin of every directions request and centre of the camera fit in resetMap; set from a
     * fresh fix or, in onCreateView, from the saved homeLocation.
     */
    public LatLng currentLatLng;
    // contact dialog fields
    public TextInputEditText nameInput, phoneInput, messageInput;

    public MaterialButton sendButton;

    /**
     * Its counter maximum is the upper length limit that updateSendButton applies to the message.
     */
    public TextInputLayout messageInputLayout;

    /**
     * Builds a new dialog on each call and points the fragment's input fields at that dialog's
     * views, so earlier dialogs' views are no longer referenced. Every listener receives the
     * fragment, so the watchers, the send listener and the close listener all act on these same
     * fields.
     */
    public static void setupContactDialog(ContactUsFragment contactUsFragment) {
        contactUsFragment.contactDialog = new Dialog(contactUsFragment.getActivity());

        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView, which Android enforces at runtime.
        contactUsFragment.contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape and corners show instead
        // of the default dialog frame.
        contactUsFragment.contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contactUsFragment.contactDialog.setContentView(R.layout.contect_us_dialog);

        contactUsFragment.closeText = contactUsFragment.contactDialog.findViewById(R.id.txtclose);
        contactUsFragment.nameInput = contactUsFragment.contactDialog.findViewById(R.id.name);
        contactUsFragment.phoneInput = contactUsFragment.contactDialog.findViewById(R.id.phone);
        contactUsFragment.messageInput = contactUsFragment.contactDialog.findViewById(R.id.message);
        contactUsFragment.sendButton = contactUsFragment.contactDialog.findViewById(R.id.btnmessagesend);
        contactUsFragment.messageInputLayout = contactUsFragment.contactDialog.findViewById(R.id.textinputformessage);

        contactUsFragment.nameInput.addTextChangedListener(new FormTextWatcher(contactUsFragment));
        contactUsFragment.phoneInput.addTextChangedListener(new FormTextWatcher(contactUsFragment));
        contactUsFragment.messageInput.addTextChangedListener(new FormTextWatcher(contactUsFragment));

        contactUsFragment.sendButton.setOnClickListener(new SendClickListener(contactUsFragment));

        contactUsFragment.closeText.setOnClickListener(new CloseClickListener(contactUsFragment));

    }


    /**
     * Posts the drawing of a directions result to the main looper, because map objects may only be
     * changed on the UI thread while a directions callback can arrive on another thread.
     */
    public static void showDirections(ContactUsFragment contactUsFragment, DirectionsResult directionsResult) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RouteDrawTask(contactUsFragment,directionsResult));
    }

    /**
     * Created in onCreateView and shown by requestLocation when neither GPS nor network location
     * is on; its button opens the system location settings.
     */
    public Dialog gpsDialog=null;

    /**
     * Enables sending only when the name and the message are both non-empty and the message is no
     * longer than the counter maximum; the phone field is not checked. For example, with a counter
     * maximum of 200, a filled name and a 201-character message give the disabled look, while 200
     * characters enable it. Each disabled branch applies the same styling: a grey stroke, no
     * ripple and a transparent background.
     */
    public static void updateSendButton(ContactUsFragment contactUsFragment) {

        if (!TextUtils.isEmpty(contactUsFragment.nameInput.getText())) {
            if (!TextUtils.isEmpty(contactUsFragment.messageInput.getText())) {
                if (contactUsFragment.messageInputLayout.getEditText().getText().toString().length() <= contactUsFragment.messageInputLayout.getCounterMaxLength()) {
                    contactUsFragment.sendButton.setEnabled(true);
                    contactUsFragment.sendButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    contactUsFragment.sendButton.setBackgroundColor(contactUsFragment.getResources().getColor(R.color.coloryes));
                    contactUsFragment.sendButton.setRippleColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                } else {
                    contactUsFragment.sendButton.setEnabled(false);
                    contactUsFragment.sendButton.setRippleColor(null);
                    contactUsFragment.sendButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#B8B6B6")));
                    contactUsFragment.sendButton.setBackgroundColor(contactUsFragment.getResources().getColor(android.R.color.transparent));
                }
            } else {
                contactUsFragment.sendButton.setEnabled(false);
                contactUsFragment.sendButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#B8B6B6")));
                contactUsFragment.sendButton.setRippleColor(null);
                contactUsFragment.sendButton.setBackgroundColor(contactUsFragment.getResources().getColor(android.R.color.transparent));
            }
        } else {
            contactUsFragment.sendButton.setEnabled(false);
            contactUsFragment.sendButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#B8B6B6")));
            contactUsFragment.sendButton.setRippleColor(null);
            contactUsFragment.sendButton.setBackgroundColor(contactUsFragment.getResources().getColor(android.R.color.transparent));
        }


    }

    /**
     * The recipient and subject are fixed; the body joins the name, phone and message after their
     * labels with no separator, so a name "Ann" followed by the phone label reads "User Name#
     * AnnUser Phone Number#". The fragment is passed as the task's callback, and execute starts
     * the task.
     */
    public static void sendMessage(ContactUsFragment contactUsFragment) {
        EmailSendTask emailSendTask = new EmailSendTask(contactUsFragment.getContext(), "contact@mail.example", "New Message From Sample Shop", "User Name# " + contactUsFragment.nameInput.getText().toString() + "User Phone Number#    " + contactUsFragment.phoneInput.getText().toString() + "message#   " + contactUsFragment.messageInput.getText().toString(), contactUsFragment);
        emailSendTask.execute();
    }

    /**
     * Static entry point so helpers that hold only a fragment reference can rebuild the map.
     */
    public static void resetMapStatic(ContactUsFragment contactUsFragment) {
        contactUsFragment.resetMap();
    }

    //This method is used to reset the map
    public final void resetMap() {
        if (googleMap != null) {
            // clear removes every marker and polyline from the map, including route lines and
            // "Trip" markers drawn earlier.
            googleMap.clear();
            if (clusterManager != null) {
                clusterManager.clearItems();
            }

             if (markerItems.size() > 0) {
                 markerItems.clear();
                markerItems = new ArrayList<MapMarker>();
            }
            if (polylines.size() > 0) {
                polylines.clear();
                polylines = new ArrayList<PolylineData>();
            }
            // Cluster manager and renderer are reused across resets; the renderer is attached
            // once, right after its creation.
            if (clusterManager == null) {
                clusterManager = new ClusterManager<MapMarker>(getActivity().getApplicationContext(), googleMap);
            }
            if (clusterRenderer == null) {
                clusterRenderer = new MarkerRenderer(getActivity(), googleMap, clusterManager);
                clusterManager.setRenderer(clusterRenderer);
            }
             // The snippet becomes the question asked in onInfoWindowClick: the user's own entry
             // (null address) gets the itsuo string, and a branch gets the determinerouteto text
             // followed by its name and a question mark.
             for (PlaceInfo branch : branchList) {
                try {
                    String snippet = "";
                    if(branch.address==null){snippet= getResources().getString(R.string.itsuo);}
                    else{snippet = getResources().getString(R.string.determinerouteto)+branch.name+"?";}
                    String avatarUrl = "";
                    try {
                        // detail carries the image URL passed as the fourth PlaceInfo argument,
                        // which becomes the marker's avatar.
                        avatarUrl = branch.detail;
                    } catch (NumberFormatException e) {
                    }

                    // An entry with a null location, such as the user entry when no location was
                    // saved, throws here and the catch below skips it, leaving the other places
                    // intact.
                    MapMarker mapMarker = new MapMarker(new LatLng(branch.location.getLatitude(), branch.location.getLongitude()), branch.name, snippet, avatarUrl);

                    clusterManager.addItem(mapMarker);
                    markerItems.add(mapMarker);

                } catch (NullPointerException e) {

                }
            }
            // Items added to a ClusterManager are not drawn until cluster() runs.
            clusterManager.cluster();
            // move the camera to a 0.1 degree margin around the current location
             double north, south, east, west;
            north = currentLatLng.latitude;
            south = currentLatLng.latitude;
            east = currentLatLng.longitude;
            west = currentLatLng.longitude;

            double margin = 0.1;
            mapBounds = new LatLngBounds(new LatLng(south - margin, west - margin), new LatLng(north + margin, east + margin));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, 0));

        }

    }


    /**
     * Either coarse or fine location is enough here. Before API 23 permissions are granted at
     * install time, so no runtime check is made.
     */
    public final boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            return true; //permission on api < 23 always granted
        }
        return false;
    }
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        if (checkPlayServices()==true) {
            // we have permission
            if (hasLocationPermission()) {
                if (isGpsEnabled()) {
                    Task<Location> locationResult = locationClient.getLastLocation();
                    locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            Location location = task.getResult();

                            // A null last location means the provider has no cached fix yet, so
                            // one live update is requested and locationCallback finishes the work.
                            if (location == null) {
                                requestLocationUpdates(ContactUsFragment.this);
                            } else {
                                // The point is saved so that the next onCreateView can parse it
                                // back with Gson into homeLocation and currentLatLng before any
                                // fresh fix arrives.
                                preferences.setLatitude(new GeoPoint(location.getLatitude(), location.getLongitude()));
                                locationFound=true;
                                currentLatLng=new LatLng(location.getLatitude(), location.getLongitude());
                                setupMap();
                            }
                        }
                    });
                }else if(isGpsEnabled()==false) {
                    // Shown instead of reading a location; its button sends the user to the
                    // location settings, and onResume dismisses it once a provider and permission
                    // are available.
                    gpsDialog.show();
                }
            } else { // we do not have permission
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(this)
                        .check();
            }
        }
        else{
            DynamicToast.makeWarning(getContext(), "Google Services is not available Maps and location will not be work.", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(ContactUsFragment contactUsFragment) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        contactUsFragment.locationClient = LocationServices.getFusedLocationProviderClient(contactUsFragment.getContext());
        contactUsFragment.locationClient.requestLocationUpdates(locationRequest, contactUsFragment.locationCallback, Looper.myLooper());
    }

    /**
     * With neither GPS nor network on, an uncancelable dialog sends the user to location settings
     * with request code 100, handled in onActivityResult. With fine permission, the user entry is
     * refreshed, the map is requested asynchronously and the directions context is built once.
     * Without it, API 23 and above ask for fine location with code 1313, handled in
     * onRequestPermissionsResult.
     */
    public final void setupMap() {
        if(checkPlayServices()==true) {
            boolean gps_enabled = false;
            boolean network_enabled = false;
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gps_enabled && !network_enabled) {
                // setCancelable(false) leaves the settings button as the only way out of the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alerttheme);
                builder.setTitle("GPS Request")
                        .setMessage("GPS is required for this application, please enable GPS")
                        .setPositiveButton("yes", (dialog, which) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100))
                        .setCancelable(false)
                        .show();
            } else {
                int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    // An empty image URL falls back to a fixed icon URL. The phone number comes
                    // from the signed-in Firebase user, so a user must be signed in here.
                    // The user's entry (null address) from an earlier call is replaced.
                    branchList.removeIf(branch -> branch.address == null);
                    if(AppData.profileUrl.equals(""))
                    {
                        // Reading the phone number here relies on a signed-in Firebase user;
                        // callers reach setupMap only from requestLocation, which runs for
                        // signed-in users.
                        branchList.add(new PlaceInfo(AppData.fullName,null,
                        FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber(), "https://img.icons8.com/plasticine/100/000000/user.png",homeLocation));
                    }else{
                        branchList.add(new PlaceInfo(AppData.fullName,null,
                        FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber(),AppData.profileUrl,homeLocation));
                    }
                    SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.user_list_map);
                    // getMapAsync delivers the map to onMapReady on the main thread, which then
                    // runs resetMap with the list just updated.
                    supportMapFragment.getMapAsync(this);
                    if(directionsApi==null) {
                        String apiKey = getString(R.string.google_map_api_key);
                        // The context is created only once and reused by every calculateDirections
                        // call.
                        directionsApi = new GeoApiContext.Builder().apiKey(apiKey).build();
                    }
                } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1313);
                    }
                }
            }
        }
    }
    /*This method is used to check if GPS or network location is ON !*/
    public final boolean isGpsEnabled() {
        // Either GPS or network location counts as enabled.
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        if (marker.getTitle().contains("Trip: #")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.alerttheme);
            builder.setMessage("Open Google Maps?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // For a marker at 28.6687075, 77.300312 this builds
                            // "google.navigation:q=28.6687075,77.300312", a navigation request to
                            // that point.
                            Uri gmmIntentUri = Uri.parse("google.navigation:q="
                                    + marker.getPosition().latitude
                                    + "," + marker.getPosition().longitude);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            try {
                                // resolveActivity returns null when no activity handles the
                                // intent, in which case nothing is started and no error is shown.
                                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                }
                            } catch (NullPointerException e) {
                                Log.e("contectUs", "onClick: NullPointerException: Couldn't open map." + e.getMessage());
                                Toast.makeText(getActivity(), "Couldn't open map", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
        else if(marker.getSnippet().equals("Its You!")){
            marker.hideInfoWindow();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.alerttheme);
            builder.setMessage(marker.getSnippet())
        .setCancelable(true)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Yes records the marker and requests directions, then clears pendingRoute and removes
            // the current route end markers from the map so that only routes from the new request
            // are marked.
            public void onClick(DialogInterface dialog, int id) {
                selectedRoute=marker;
                pendingRoute=marker;
                calculateDirections(marker);
                if(pendingRoute!=null)
                {
                    pendingRoute.setVisible(true);
                    pendingRoute=null;
                    for (Marker route : routeList) {
                        route.remove();
                    }
                }
                dialog.dismiss();
            }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        }
    }

    public GeoApiContext directionsApi=null;
    /**
     * Builds a directions request from currentLatLng to the marker's position with alternative
     * routes enabled; setCallback sends it asynchronously and DirectionsCallback receives the
     * result. Both directionsApi from setupMap and currentLatLng must already be set before this
     * runs.
     */
    public void calculateDirections(Marker marker){
        double lat=marker.getPosition().latitude;
        double lon=marker.getPosition().longitude;
        DirectionsApiRequest directionsApiRequest = new DirectionsApiRequest(directionsApi);
        directionsApiRequest.alternatives(true);
        directionsApiRequest.origin(new com.google.maps.model.LatLng(currentLatLng.latitude, currentLatLng.longitude));
        directionsApiRequest.destination(new com.google.maps.model.LatLng(lat, lon));
        directionsApiRequest.setCallback(new DirectionsCallback(this));
    }

    /**
     * Returns true only on ConnectionResult.SUCCESS. For a user-resolvable problem it shows the
     * Play services error dialog with request code 1091, otherwise a warning toast; both cases
     * return false.
     */
    public final boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getContext());
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (googleApiAvailability.isUserResolvableError(status)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(getActivity(), status, 1091, cancelledDialog -> { });
                dialog.show();
            } else {
                DynamicToast.makeWarning(getActivity(), "google play services are required for this application", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        for (PolylineData polylineData : polylines) {
            if (polyline.getId().equals(polylineData.getPolyline().getId())) {
                polylineData.getPolyline().setColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright));
                polylineData.getPolyline().setZIndex(1f);
                // The route's end gets a "Trip: #" marker, which offers Google Maps navigation.
                List<LatLng> points = polyline.getPoints();
                routeList.add(googleMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("Trip: #" + (polylines.indexOf(polylineData) + 1))));
            } else {
                polylineData.getPolyline().setColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                polylineData.getPolyline().setZIndex(0f);

            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 10));
        }
        return true;
    }


    @Override
    public void onMapReady(GoogleMap map) {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(0, 0)).title("Marker");
        map.addMarker(markerOptions);

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            map.setOnMyLocationButtonClickListener(this);
            map.getUiSettings().setMyLocationButtonEnabled(true);

            googleMap = map;
            googleMap.setOnPolylineClickListener(this);
            googleMap.setOnInfoWindowClickListener(this);
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(@NonNull LatLng latLng) {
                    for (Marker route : routeList) {
                        if(route.isVisible()==true) {
                            route.setVisible(true);
                            pendingRoute=null;
                        }
                        if(selectedRoute!=null){ selectedRoute.hideInfoWindow();}

                    }
                }
            });
            resetMap();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (requestCode == 100) {
            if (gpsEnabled) {
                int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1313);
                    }
                } else {
                    setupMap();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alerttheme);
                builder.setTitle("GPS Request").setMessage("GPS is required for this application, please enable GPS").setPositiveButton("yes", (dialog, which) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100)).setCancelable(false).show();

            }
        }
    }

    @Override
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.call: {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // Dialling waits for CALL_PHONE; when it is missing, the request with code 12 is
                // made and onRequestPermissionsResult opens the dialler on a grant.
                callIntent.setData(Uri.parse("tel:5550100100"));
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 12);
                } else {
                    startActivity(callIntent);
                }

                break;
            }
            case R.id.facebook: {

                // Starts from the web page URL; if the Facebook app is installed, its version code
                // picks one of two in-app link forms, and a NameNotFoundException keeps the web
                // URL.
                Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW);
                Context context = getContext();
                String facebookUrl = "https://www.facebook.com/sampleshop";
                PackageManager packageManager = context.getPackageManager();
                int versionCode = 0;
                try {
                    versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    facebookUrl = versionCode >= 3002850 ? "fb://facewebmodal/f?href=" + "https://www.facebook.com/sampleshop" : "fb://page/sampleshop";
                } catch (PackageManager.NameNotFoundException e) {
                }
                facebookAppIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookAppIntent);
                break;

            }

            case R.id.whatsapp: {
                // Any failure to start the WhatsApp link shows a toast and returns from onClick.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + "915550100100" + "&text=" + "Hi! i am user of Sample Shop App."));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "WhatsApp Not Installed", Toast.LENGTH_SHORT).show();
                    return;
                }


                break;
            }
            case R.id.instagram: {
                // Tries the Instagram app first by fixing the intent's package; an
                // ActivityNotFoundException falls back to opening the profile in a browser.
                Uri uri = Uri.parse("http://instagram.com/_u/sampleshop");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleshop")));
                }
                break;
            }
            case R.id.website: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://shop.example/"));
                startActivity(intent);
                break;
            }
            case R.id.googleprofile: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://g.page/sampleshop"));
                startActivity(intent);
                break;
            }case R.id.youtube: {
                Context context = getContext();
                // Same app-first, browser-fallback pattern as Instagram, using the YouTube
                // package.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.google.android.youtube");
                    intent.setData(Uri.parse("https://www.youtube.com/channel/CHANNEL_ID "));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/channel/CHANNEL_ID "));
                    context.startActivity(intent);
                }
                break;
            }
            case R.id.btn_reset_map:
                resetMap();
                break;
            // Frames the branch at 28.6687075, 77.300312 with a 0.1-degree margin on each side,
            // giving latitudes 28.5687075 to 28.7687075 and longitudes 77.200312 to 77.400312. The
            // camera only moves once the map is ready.
            case R.id.branchonecard:
                double north, south, east, west;
                north=28.7687075;
                south=28.5687075;
                east=77.400312;
                west=77.20031200000001;
                mapBounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
                if(googleMap!=null)
                {  CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mapBounds, 0);
                    googleMap.animateCamera(cameraUpdate);
}
                break;
            case R.id.btn_full_screen_map: {
                // set map height to full screen
                if (mapState == 0) {
                    mapState = 1;

                    //Animation to expand the map
                    Animation mapAnim = new WeightAnimation(50, 100, mapContainer);
                    mapAnim.setDuration(800);
                    Animation cardAnim = new WeightAnimation(50, 0, cardContainer);
                    cardAnim.setDuration(800);
                    cardContainer.startAnimation(cardAnim);
                    mapContainer.startAnimation(mapAnim);

                } else if (mapState == 1) {
                    //animation to shrink the map
                    mapState = 0;
                    Animation mapAnim = new WeightAnimation(100, 50, mapContainer);
                    mapAnim.setDuration(800);
                    Animation cardAnim = new WeightAnimation(0, 50, cardContainer);
                    cardAnim.setDuration(800);
                    mapContainer.startAnimation(mapAnim);
                    cardContainer.startAnimation(cardAnim);

                }
                break;
            }


        }
    }

    /* inflates the contact us layout and sets up its views, dialogs and listeners */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This repeating request is kept on the fragment; requestLocationUpdates builds its own
        // single-update request instead.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        View v = inflater.inflate(R.layout.fragment_contact_us, container, false);
        savedState = savedInstanceState;

        LocationServices.getFusedLocationProviderClient(getContext());
        branchList = new ArrayList<>();

        // The order below matters: preferences, locationClient, the dialogs and the branch entry
        // must exist before requestLocation runs near the end, because it and its callbacks use
        // all of them.
        v.findViewById(R.id.btn_reset_map).setOnClickListener(this::onClick);
        v.findViewById(R.id.btn_full_screen_map).setOnClickListener(this::onClick);
        cardContainer = v.findViewById(R.id.cardcontainer);
        mapContainer = v.findViewById(R.id.map_container);
        fab = v.findViewById(R.id.afab);
        branchOneCard = v.findViewById(R.id.branchonecard);
        branchOneCard.setOnClickListener(this::onClick);
        callLayout = v.findViewById(R.id.call);
        whatsappLayout = v.findViewById(R.id.whatsapp);
        facebookLayout = v.findViewById(R.id.facebook);
        instagramLayout = v.findViewById(R.id.instagram);
        youtubeLayout = v.findViewById(R.id.youtube);
        websiteButton = v.findViewById(R.id.website);
        googleProfileButton = v.findViewById(R.id.googleprofile);
        //location preference class for preferences
        preferences = new AppPreferences(getContext());
        callLayout.setOnClickListener(this::onClick);
        websiteButton.setOnClickListener(this::onClick);
        googleProfileButton.setOnClickListener(this::onClick);
        whatsappLayout.setOnClickListener(this::onClick);
        facebookLayout.setOnClickListener(this::onClick);
        instagramLayout.setOnClickListener(this::onClick);
        youtubeLayout.setOnClickListener(this::onClick);

        // locationClient must be set before requestLocation calls getLastLocation on it.
        locationClient = LocationServices.getFusedLocationProviderClient(getContext());
        permissionDialog = new Dialog(getContext());
        permissionDialog.setTitle("Location permission Denied");
        permissionDialog.setContentView(R.layout.alertdialogfordisablelocation);
        Button contectUs = permissionDialog.findViewById(R.id.scanonsetting);
        permissionDialog.setCancelable(false);
        contectUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Besides dismissing both prompts, this flags returnedFromSettings so that
                // onResume calls requestLocation once after the user comes back from the app
                // details screen.
                permissionSnackbar.dismiss();
                returnedFromSettings = true;
                permissionDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // The snackbar attaches to the activity's drawer_layout view, so the host activity must
        // contain that id; it stays up indefinitely until the settings button or onResume
        // dismisses it.
        permissionSnackbar = Snackbar.make(getActivity().findViewById(R.id.drawer_layout), getResources().getString(R.string.message_no_locaion_permission_snackbar), Snackbar.LENGTH_LONG);

        permissionSnackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        gpsDialog = new Dialog(getContext());
        gpsDialog.setTitle("GPS Required");
        gpsDialog.setContentView(R.layout.alertdialogforlocation);
        Button okBtn = gpsDialog.findViewById(R.id.okbtn);
        gpsDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Unlike the settings dialog in setupMap, this starts the settings screen without
                // a request code, so the return is handled by onResume.
                gpsDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        Gson gson = new Gson();
        GeoPoint branch1GeoPoint = new GeoPoint(28.6687075,77.300312);
        // create branch PlaceInfo Objects and add to branch list
        branchList.add(new PlaceInfo("Branch.1",
                "Saint Marco Street, 6th floor,Tokyo Japan 123456",
                "+91 1234567890",  "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/mshopfirst.jpg?alt=media&token=YOUR_TOKEN", branch1GeoPoint));
        String homeLocationString = preferences.getLatitude();
        // The parsed point becomes the user entry's position in setupMap; when it is null,
        // resetMap skips that entry.
        homeLocation = gson.fromJson(homeLocationString, GeoPoint.class);
        // Location is requested only for a signed-in user, because setupMap reads the current
        // user's phone number for the user entry.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // if user is already signed in, request the current location

            requestLocation();
        }
        // Seeds currentLatLng from the saved point so that resetMap and calculateDirections have
        // an origin even before a fresh fix arrives.
        if (homeLocation != null && !preferences.getLatitude().equals("")) {
            currentLatLng=new LatLng(homeLocation.getLatitude(),homeLocation.getLongitude());
        }

        return v;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse deniedResponse) {
        if (deniedResponse.isPermanentlyDenied()) {
            permissionDialog.show();
            permissionSnackbar.show();
        }
        else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.alerttheme);
            builder.setTitle(getResources().getString(R.string.location_permission))
                    .setIcon(R.mipmap.ic_launcher_rounded)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.allow_permission), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Dexter.withActivity(getActivity())
                                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .withListener(ContactUsFragment.this)
                                    .check();
                        }
                    });
            final androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse granted) {
        // Re-entering requestLocation now passes its permission check and goes on to the provider
        // check and the location read.
        requestLocation();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continuing the token lets Dexter show the system permission prompt straight away,
        // without a rationale screen of its own.
        token.continuePermissionRequest();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 12 is the CALL_PHONE request made by the call button in onClick.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:5550100100"));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(getContext(), "This Permission Is Required For This.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 1313 is fine location. On a grant, the map is set up only if GPS is on. On a
            // denial, the request is repeated while permission is still missing, unless the user
            // chose not to be asked again. An empty result array counts as a denial.
            case 1313:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gps_enabled) {
                        setupMap();
                    }

                } else {
                    Toast.makeText(getContext(), "Permission Not Grant", Toast.LENGTH_SHORT).show();
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1313);
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            if (hasLocationPermission() && isGpsEnabled()) {
                if (gpsDialog != null) {
                    gpsDialog.dismiss();
                }
            }

            if (hasLocationPermission()) {
                permissionDialog.dismiss();
                permissionSnackbar.dismiss();
                requestLocation();
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (returnedFromSettings) {
                    returnedFromSettings = false;
                    requestLocation();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupContactDialog(ContactUsFragment.this);
                // The phone field is filled from the Firebase user (empty when no one is signed
                // in), and the same value is stored in AppData.userPhone.
                phoneInput.setText(AppData.userPhone = FirebaseAuth.getInstance().getCurrentUser() == null ? "" : FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
                // The window animation is set on the dialog's attributes before show so that it
                // applies to this opening.
                contactDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
                contactDialog.show();
            }
        });
        ExtendedFloatingActionButton fab = view.findViewById(R.id.extended_fab);
        fab.setOnClickListener(v -> {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getContext(), R.style.MatButtonn);
            materialAlertDialogBuilder
                    .setTitle("Web & Android App Development")
                    .setMessage("we develop all kind of websites, android and ios apps. Call or whatsapp us to this number 5550100200 for more details")
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogDismissListener(this))
                    .show();
        });
    }
    /**
     * Receives the single fix requested by requestLocationUpdates and repeats the steps of the
     * last-location path: save to preferences, set locationFound and currentLatLng, then call
     * setupMap. Being a field initializer, it exists before any call to requestLocationUpdates can
     * pass it.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            preferences.setLatitude(new GeoPoint(location.getLatitude(), location.getLongitude()));
            locationFound=true;
            currentLatLng=new LatLng(location.getLatitude(), location.getLongitude());
            setupMap();
        }
    };

}
