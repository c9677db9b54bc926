/*
 * Application subclass that starts Firebase and Unity Ads at launch and, on each showAd call,
 * picks an ad network and format from the "config" SharedPreferences, loads that ad and shows it
 * in the Activity last passed to setCurrentActivity. AdMob ads are loaded on demand and shown as
 * soon as each load finishes. Unity ads run only after the Unity init callback has fired, and only
 * when five minutes have passed since the last stored ad time. Rewarded completions go to
 * rewardUser, which adds coins to the signed-in user's Firestore balance and logs the movement. A
 * static helper also builds share links.
 */
package com.ellavex.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClassGlobal extends Application {

    /**
     * 5 * 60 * 1000 = 300000 ms. Only the Unity paths check this cooldown through
     * puedoMostrarAnuncio; the AdMob paths never do.
     */
    private static final long TIEMPO_ESPERA_MS = 5 * 60 * 1000; //5 minutos

    /**
     * Fallback used by initUnity when the "config" preferences have no "UNITY_GAME_ID" entry.
     */
    private String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    private static final String UNITY_REWARDED_ID = "Rewarded_Android";
    private static final String UNITY_INTERSTITIAL_ID = "Interstitial_Android";

    /**
     * Passed as the test-mode flag to UnityAds.initialize.
     */
    private static final boolean UNITY_TEST_MODE = false;

    private static final String ADMOB_REWARDED_LIMITED = "YOUR_ADMOB_REWARDED_LIMITED_UNIT_ID";
    private static final String ADMOB_REWARDED_UNLIMITED = "YOUR_ADMOB_REWARDED_UNLIMITED_UNIT_ID";
    private static final String ADMOB_REWARDED_INTERSTITIAL = "YOUR_ADMOB_REWARDED_INTERSTITIAL_UNIT_ID";
    private static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    /**
     * Each load callback overwrites these fields and shows the ad at once, so they only ever hold
     * the most recently loaded ad.
     */
    private RewardedAd admobRewarded;
    private RewardedInterstitialAd admobRewardedInterstitial;
    private InterstitialAd admobInterstitial;

    /**
     * Read when a load callback fires, not when the ad is requested, so the ad appears in
     * whichever activity is current at that moment.
     */
    private Activity currentActivity;
    /**
     * Set only by the Unity init success callback. showUnity drops requests while it is false, and
     * initUnity checks it so Unity is not initialized twice.
     */
    private boolean unityInitialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is initialized here because rewardUser later uses FirebaseAuth and Firestore.
        FirebaseApp.initializeApp(this);
        initUnity();
    }

    public void showAd(String detail) {

        SharedPreferences prefs =
                getSharedPreferences("config", MODE_PRIVATE);
        // With no stored preferences, the defaults give an AdMob interstitial.
        String adsType = prefs.getString("ADS_TYPE", "INTERSTICIAL");
        String ads = prefs.getString("ADS", "ADMOB");

        // Only the exact string "ADMOB" selects AdMob; any other value, such as "UNITY" or
        // "admob", goes to Unity.
        if(ads.equals("ADMOB")) {
            showAdmob(adsType,detail);
        } else {
            showUnity(adsType,detail);
        }

    }

    private void showAdmob(String adsType, String detail) {
        // "INTERSTICIAL" shows an ad that gives no reward. An unknown type falls through to the
        // rewarded interstitial, the same as "IRECOMPENSADO".
        switch (adsType) {
            case "INTERSTICIAL":
                loadAdmobInterstitial();
                break;
            case "RECOMPENSADO":
                loadAdmobRewardedUnlimited(detail);
                break;
            case "IRECOMPENSADO":
                loadAdmobRewardedInterstitial(detail);
                break;
            default:
                loadAdmobRewardedInterstitial(detail);
                break;
        }
    }

    private void loadAdmobInterstitial() {
        // Only onAdLoaded is overridden, so a failed load shows nothing and reports nothing here.
        InterstitialAd.load(
                this,
                ADMOB_INTERSTITIAL,
                new AdRequest.Builder().build(),
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        admobInterstitial.show(currentActivity);
                    }
                }
        );
    }

    private void loadAdmobRewardedInterstitial(String detail) {

        RewardedInterstitialAd.load(
                this,
                ADMOB_REWARDED_INTERSTITIAL,
                new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {

                        admobRewardedInterstitial = ad;

                        // The amount and type come from the reward item the ad delivers;
                        // "ADMOB_INTERSTITIAL" is the source tag stored as TIPO.
                        admobRewardedInterstitial.show(currentActivity, rewardItem -> {
                            rewardUser(
                                    rewardItem.getAmount(),
                                    rewardItem.getType(),
                                    detail,
                                    "ADMOB_INTERSTITIAL"
                            );
                        });
                    }
                }
        );
    }

    private void loadAdmobRewardedUnlimited(String detail) {
        loadRewarded(detail, ADMOB_REWARDED_UNLIMITED);
    }

    private void loadAdmobRewardedLimited(String detail) {
        loadRewarded(detail, ADMOB_REWARDED_LIMITED);
    }

    /**
     * Shared by both rewarded variants; unit selects which AdMob ad unit id is requested.
     */
    private void loadRewarded(String detail,String unit) {
        RewardedAd.load(
                this,
                unit,
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {

                        admobRewarded = rewardedAd;

                        // The reward is credited only when the SDK invokes this callback, and the
                        // record is tagged "ADMOB_REWARDED".
                        admobRewarded.show(currentActivity, rewardItem -> {
                            rewardUser(
                                    rewardItem.getAmount(),
                                    rewardItem.getType(),
                                    detail,
                                    "ADMOB_REWARDED"
                            );
                        });
                    }
                }
        );
    }

    private void showUnity(String adsType, String detail) {
        // A request made while init is still running, or after init failed, is dropped rather than
        // queued.
        if (!unityInitialized) {
            Log.w("UNITY", "Unity not initialized yet");
            return;
        }

        // Every type other than "INTERSTICIAL", including "IRECOMPENSADO", maps to the Unity
        // rewarded placement.
        if(adsType.equals("INTERSTICIAL")) {
            showUnityInterstitial();
        } else {
            showUnityRewarded(detail);
        }
    }

    private void initUnity() {
        if (unityInitialized) return;

        SharedPreferences prefs =
                getSharedPreferences("config", MODE_PRIVATE);
        // The stored preference overrides the field. initUnity runs only from onCreate, so a
        // changed id takes effect on the next process start.
        String gameId = prefs.getString("UNITY_GAME_ID", UNITY_GAME_ID);

        Log.d("UNITY_INIT", "Inicializando Unity Ads con el ID: " + gameId);

        UnityAds.initialize(this, gameId, UNITY_TEST_MODE, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Runs asynchronously. Until it fires, showUnity rejects every request.
                unityInitialized = true;
            }

            @Override
            public void onInitializationFailed(
                    UnityAds.UnityAdsInitializationError error,
                    String message) {
                // On failure the flag stays false, and no other code here calls initUnity again,
                // so Unity requests are dropped for the rest of the process.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                Log.e("UNITY APP", message);
            }
        });
    }

    //Control de tiempo para realizar de nuevo acciones sobre anuncios
    private boolean puedoMostrarAnuncio() {
        // Reads through currentActivity, so setCurrentActivity must have been called. A missing
        // key gives 0, so the first check always passes. Example: last ad stored at 1,000,000 and
        // now 1,200,000 gives 200,000, which is under 300,000, so it returns false; at 1,300,000
        // it returns true.
        SharedPreferences prefs = currentActivity.getSharedPreferences("ControlAnunciosPrefs", Context.MODE_PRIVATE);
        long ultimoTiempo = prefs.getLong("UltimoAnuncioTiempo", 0);
        long tiempoActual = System.currentTimeMillis();

        // Si han pasado 5 minutos o más, permitimos mostrar el anuncio
        return (tiempoActual - ultimoTiempo) >= TIEMPO_ESPERA_MS;
    }

    /**
     * Static and independent of the ad state. Packs the three values into JSON under keys t, id
     * and u, then encodes them as URL-safe Base64 without padding or line breaks so the result
     * fits in one path segment. Any exception returns a fixed error link.
     */
    public static String generarLinkDinamico(String nombreTabla, String idDoc, String dominio) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("t", nombreTabla);
            payload.put("id", idDoc);
            payload.put("u", dominio);

            String base64Payload = android.util.Base64.encodeToString(
                    payload.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP
            );

            // The v query value is the current time in milliseconds, so two links to the same
            // document differ only in that value.
            long tiempoActual = System.currentTimeMillis();
            return "https://www.share.example/compartir/" + base64Payload.trim() + "?v=" + tiempoActual;

        } catch (Exception e) {
            e.printStackTrace();
            return "https://www.share.example/compartir/error";
        }
    }

    //Guarda la hora en que se mostró el anuncio
    private void guardarTiempoAnuncio() {
        SharedPreferences prefs = currentActivity.getSharedPreferences("ControlAnunciosPrefs", Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory value updates at once, so
        // the next puedoMostrarAnuncio call already sees it.
        prefs.edit().putLong("UltimoAnuncioTiempo", System.currentTimeMillis()).apply();
    }

    // ---------- INTERSTITIAL ----------
    private void showUnityInterstitial() {
        // For interstitials the cooldown starts when the ad finishes loading, before show is
        // called. For rewarded ads it starts only when the show begins.
        if (!puedoMostrarAnuncio()) {
            Log.d("UNITY_ADS", "Interstitial bloqueado: Aún no pasan los 10 minutos.");
            return;
        }

        UnityAds.load(UNITY_INTERSTITIAL_ID, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                guardarTiempoAnuncio(); // ANOTAMOS EL TIEMPO AQUÍ
                UnityAds.show(currentActivity, placementId);
            }

            @Override
            public void onUnityAdsFailedToLoad(
                    String placementId,
                    UnityAds.UnityAdsLoadError error,
                    String message) {
                Log.e("UNITY_ADS", "Error cargando Interstitial: " + message);
            }
        });
    }

    // ---------- REWARDED ----------
    private void showUnityRewarded(String detail) {
        if (!puedoMostrarAnuncio()) {
            Log.d("UNITY_ADS", "Rewarded bloqueado: Aún no pasan los 10 minutos.");
            return;
        }

        UnityAds.load(UNITY_REWARDED_ID, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                UnityAds.show(currentActivity, placementId, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(
                            String placementId,
                            UnityAds.UnityAdsShowError error,
                            String message) {
                        Log.e("UNITY_ADS", "Error mostrando Rewarded: " + message);
                    }

                    @Override public void onUnityAdsShowStart(String placementId) {
                        guardarTiempoAnuncio(); // ANOTAMOS EL TIEMPO
                    }
                    @Override public void onUnityAdsShowClick(String placementId) {}

                    @Override
                    public void onUnityAdsShowComplete(
                            String placementId,
                            UnityAds.UnityAdsShowCompletionState state) {
                        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            // Unity rewards are a fixed 10 coins with observation "UNITY". Only
                            // the COMPLETED state pays; a skipped ad gives nothing.
                            rewardUser(10, "UNITY",detail, "UNITY_REWARDED");
                        }
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(
                    String placementId,
                    UnityAds.UnityAdsLoadError error,
                    String message) {
                Log.e("UNITY_ADS", "Error cargando Rewarded: " + message);
            }
        });
    }

    /**
     * Argument mapping: cantidad is both the balance increment and PUNTOS, tipo goes to
     * OBSERVACION, detalle to DETALLE and desde to TIPO. With no signed-in user, nothing is
     * written and the reward is not credited.
     */
    private void rewardUser(int cantidad, String tipo, String detalle, String desde) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) return;

        // The balance update and the movement record are two separate writes, not a batch, so one
        // can succeed while the other fails. Firestore's update also needs the user's USERS
        // document to already exist.
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // =========================
        // 1. Actualizar saldo
        // =========================
        db.collection("USERS")
                .document(user.getUid())
                .update("MONEDAS", FieldValue.increment(cantidad));

        // =========================
        // 2. Registrar movimiento
        // =========================
        Map<String, Object> movimiento = new HashMap<>();
        // The server sets this timestamp when it receives the write, not the device clock.
        movimiento.put("FECHA", FieldValue.serverTimestamp());
        movimiento.put("DETALLE", detalle);
        movimiento.put("PUNTOS", cantidad);
        movimiento.put("TIPO",  desde);
        movimiento.put("OBSERVACION", tipo);

        db.collection("USERS")
                .document(user.getUid())
                .collection("MONEDAS")
                .add(movimiento);
    }

    /**
     * Every ad show, and both cooldown preference accesses, read this field when their callback
     * runs.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }
}
