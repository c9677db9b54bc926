/*
 * Shows football matches in a tabbed pager and in an auto-advancing slider, both fed from
 * Firestore. onCreate sets up the tabs and the slider's page transformer and timer, then
 * cargarparametros registers a live listener for upcoming matches. Each match snapshot converts
 * kick-off times from each match's stored zone to device time, keeps the current or upcoming ones,
 * sorts them, and then attaches a second listener for extra slider entries. The slider adapter is
 * rebuilt from listaSlider on every snapshot, and both listener registrations are kept so
 * onDestroy can remove them.
 */
package com.ellavex.plus.deportes

import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.VP_futbol
import com.ellavex.plus.clases.O_Partido
import com.ellavex.plus.databinding.ActivityFutbolBinding
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

class Futbol : BaseActivity() {

    private lateinit var binding: ActivityFutbolBinding
    /**
     * Rebuilt from scratch on every match snapshot; holds only matches that passed the time
     * filter, in query order.
     */
    lateinit var listaPartidos: ArrayList<O_Partido>
    /**
     * Replaced wholesale by each snapshot callback before being handed to a new VP_futbol adapter.
     */
    lateinit var listaSlider: ArrayList<O_Partido>
    lateinit var sliderView:ViewPager2

    var db = FirebaseFirestore.getInstance()
    /** The match listener and the current slider one, removed when the activity is destroyed. */
    private var escuchaPartidos: ListenerRegistration? = null
    private var escuchaSlider: ListenerRegistration? = null

    private val sliderHandler = Handler()

    /**
     * Moves the slider one page forward; it runs only when posted by the page-change callback
     * below.
     */
    private val sliderRunnable = Runnable {
        sliderView.currentItem = sliderView.currentItem + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_futbol)

        MobileAds.initialize(this) {}

        val global = (application as ClassGlobal)
        global.setCurrentActivity(this)
        global.showAd("PARTIDOS")

        binding = ActivityFutbolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewpage: ViewPager = binding.viewPager
        viewpage.adapter = sectionsPagerAdapter

        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(40))
        // Pages shrink vertically as they move off-center, for example position 0.5 gives r = 0.5
        // and scaleY 0.925, and a page one slot away is at 0.85.
        compositePageTransformer.addTransformer(ViewPager2.PageTransformer { page, position ->

            val r = 1 - abs(position)
            page.scaleY = 0.85f + r * 0.15f


        })

        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewpage)

        sliderView = findViewById<ViewPager2>(R.id.viewpager)
        sliderView.setPageTransformer(compositePageTransformer)

        // Every page selection cancels the pending advance and posts a new one, so only one
        // advance is ever pending and the slider moves on two seconds after each page change.
        sliderView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                sliderHandler.removeCallbacks(sliderRunnable)
                sliderHandler.postDelayed(sliderRunnable, 2000)
            }
        })

        cargarparametros()
        }

    private fun cargarparametros(){
        // The cutoff is three hours before now, for example 18:00 gives 15:00; the snapshot
        // callback then filters more tightly.
        val timestamp = Timestamp.now()

        // Only matches from three hours ago onward
        val timeNow = timestamp.toDate()
        val cal = Calendar.getInstance()
        cal.time = timeNow
        cal.add(Calendar.HOUR_OF_DAY, -3)
        timeNow.time = cal.timeInMillis

        val timestampselected = Timestamp(timeNow)

        try {
            // At most five documents whose FECHASTAMP is strictly after the cutoff, earliest
            // first; the callback runs again whenever they change, and an error snapshot is
            // ignored so the last list stays on screen.
            escuchaPartidos = db.collection("FUTBOL_PARTIDOS")
                .whereGreaterThan("FECHASTAMP", timestampselected)
                .orderBy("FECHASTAMP", Query.Direction.ASCENDING).limit(5)
                .addSnapshotListener { value, e ->
                    if (e != null) {
                        return@addSnapshotListener
                    }
                    listaPartidos = ArrayList()

                    for (data in value!!) {
                        val item = O_Partido()
                        // Missing fields become the text "null", since toString is called on a
                        // nullable value.
                        item.matchDate = data.data["FECHAP"].toString()
                        item.streamType = "PARTIDO"
                        item.timeZone = data.data["ZONAH"].toString()
                        item.group = data.data["GRUPO"].toString()
                        item.bannerImage = data.data["IMAGEN"].toString()
                        item.stadium = data.data["ESTADIO"].toString()
                        item.teamAway = data.data["EQUIPO2"].toString()
                        item.teamHome = data.data["EQUIPO1"].toString()
                        item.teamHomeLogo = data.data["IEQUIPO1"].toString()
                        item.teamAwayLogo = data.data["IEQUIPO2"].toString()
                        // Only the presence of ESTIMGB matters, not its value.
                        item.isBannerEnabled = data.data["ESTIMGB"] != null

                        val date = data.data["FECHAP"].toString()
                        val formatter =
                            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm[:ss]")
                        // FECHAP may carry seconds or not, as the match list accepts.
                        // dateTime is replaced below by the kick-off in device time, which the
                        // sorts compare, so matches stored in different zones keep their order.
                        item.dateTime = LocalDateTime.parse(date, formatter)

                        item.id = data.id
                        val currentTimeZone = TimeZone
                            .getDefault()

                        //CONVERTIR FECHAS
                        val targetTimeZone =
                            TimeZone.getTimeZone(data.data["ZONAH"].toString())

                        // Initialize source date format
                        val sourceFormat = SimpleDateFormat(
                            "yyyy/MM/dd HH:mm",
                        )
                        // Use source time zone to parse the date
                        sourceFormat.timeZone = targetTimeZone

                        // Reads FECHAP as wall time in the match's zone. The pattern has no
                        // seconds, and parse ignores a trailing ":ss".
                        val kickoffDate = sourceFormat
                            .parse(data.data["FECHAP"].toString())

                        // Initialize target date format
                        val targetFormat = SimpleDateFormat(
                            "yyyy/MM/dd HH:mm",
                        )
                        // Use the device time zone to format the date in
                        targetFormat.timeZone = currentTimeZone

                        // Re-expresses the same instant in device time, for example 20:00 in a
                        // UTC-5 zone becomes 02:00 the next day on a UTC+1 device.
                        val formattedDate = targetFormat.format(kickoffDate)

                        val minuteFormatter =
                            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                        // Current device wall time, compared with the converted kick-off.
                        val from = Date().toInstant()
                            .atZone(TimeZone.getDefault().toZoneId())
                            .toLocalDateTime()
                        val to = LocalDateTime.parse(formattedDate, minuteFormatter)
                        item.dateTime = to
                        val duration = Duration.between(to, from)

                        // A match is kept while it is upcoming, or while the whole hours elapsed
                        // since kick-off are at most one. toHours truncates, so a kick-off 1h59
                        // ago gives 1 and stays, and one 2h ago gives 2 and is dropped.
                        if (LocalDateTime.now().isBefore(to)) {
                            listaPartidos.add(item)
                        } else if (duration.toHours() <= 1) {
                            listaPartidos.add(item)
                        } else if (duration.toHours() >= 0L && duration.toHours() <= 1L) {
                            listaPartidos.add(item)
                        }
                    }
                    // Sorting by device-time kick-off means the slider's order does not depend on
                    // the order of FECHASTAMP in the query.
                    val partidosOrdenados = listaPartidos.sortedBy { it.dateTime }
                    listaSlider = ArrayList()

                    for (partido in partidosOrdenados) {
                        listaSlider.add(partido)
                    }

                    Log.e("futbolhoy","antes")
                    // With no current matches, the slider shows the "VACIO" entries instead.
                    // Otherwise the "ADICIONAL" entries are appended after the sorted matches.
                    // Each new match snapshot replaces the slider listener of the previous one.
                    escuchaSlider?.remove()
                    if (listaSlider.size <= 0) {
                        Log.e("futbolhoy","si hay")
                        // Slider documents fill teamHome and teamAway from IEQUIPO1 and IEQUIPO2,
                        // the fields that match documents use for logos, and they are always
                        // flagged as banners.
                        escuchaSlider = db.collection("FUTBOL_SLIDER").whereEqualTo("ESTADO", "VACIO")
                            .addSnapshotListener { valueSlider, e ->
                                if (e != null) {
                                    Log.e("futbolhoy","entro pro el; null")
                                    return@addSnapshotListener
                                }
                                listaSlider = ArrayList()
                                Log.e("futbolhoy","si entro")
                                for (dataSlider in valueSlider!!) {

                                    val itemSlider = O_Partido()
                                    itemSlider.streamType = dataSlider.data["TIPO"].toString()
                                    itemSlider.teamHome = dataSlider.data["IEQUIPO1"].toString()
                                    itemSlider.teamAway = dataSlider.data["IEQUIPO2"].toString()
                                    itemSlider.bannerImage = dataSlider.data["IMAGEN"].toString()
                                    itemSlider.streamUrl = dataSlider.data["URL"].toString()
                                    itemSlider.isBannerEnabled = true
                                    itemSlider.group = dataSlider.data["GRUPO"].toString()
                                    listaSlider.add(itemSlider)
                                }

                                // Each VACIO snapshot swaps in a fresh adapter built only from
                                // those entries.
                                sliderView.adapter = VP_futbol(listaSlider, binding.viewpager, this,this)

                            }

                    } else {
                        escuchaSlider = db.collection("FUTBOL_SLIDER").whereEqualTo("ESTADO", "ADICIONAL")
                            .addSnapshotListener { valueSlider, e ->
                                if (e != null) {
                                    return@addSnapshotListener
                                }
                                // Starts from the sorted matches captured when this listener was
                                // registered, so repeated ADICIONAL snapshots never pile entries
                                // onto earlier ones.
                                listaSlider = ArrayList(partidosOrdenados)
                                for (dataSlider in valueSlider!!) {

                                    val itemSlider = O_Partido()
                                    itemSlider.streamType = dataSlider.data["TIPO"].toString()
                                    itemSlider.teamHome = dataSlider.data["IEQUIPO1"].toString()
                                    itemSlider.teamAway = dataSlider.data["IEQUIPO2"].toString()
                                    itemSlider.bannerImage = dataSlider.data["IMAGEN"].toString()
                                    itemSlider.streamUrl = dataSlider.data["URL"].toString()
                                    itemSlider.isBannerEnabled = true
                                    itemSlider.group = dataSlider.data["GRUPO"].toString()

                                    listaSlider.add(itemSlider)

                                }
                                // The adapter shows the matches followed by every ADICIONAL entry
                                // of the latest snapshot.
                                sliderView.adapter = VP_futbol(listaSlider, binding.viewpager, this,this)

                            }
                    }


                   // Shows the sorted matches straight away, or an empty slider if there are none;
                   // the slider listener's callback later replaces this adapter with its fuller
                   // list.
                   sliderView.adapter = VP_futbol(listaSlider, binding.viewpager, this,this)

                }
        }catch (e:Exception){

        }

        }

    /**
     * Removing both registrations stops further snapshots from touching this activity's views
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        escuchaPartidos?.remove()
        escuchaSlider?.remove()
    }

}
