/*
 * Screen with tabbed sections. A SectionsPagerAdapter drives the view pager, the tab strip mirrors
 * its pages, and the toolbar becomes the action bar with a fixed title. It then initializes the
 * Mobile Ads SDK, registers itself with the application as the current activity, and asks for the
 * ad keyed "mundial".
 */
package com.ellavex.plus.mundial

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.material.appbar.MaterialToolbar
import com.ellavex.plus.ClassGlobal
import com.ellavex.plus.R
import com.ellavex.plus.databinding.ActivityMundialBinding
import com.ellavex.plus.mundial.ui.main.SectionsPagerAdapter

class Mundial : AppCompatActivity() {

    private lateinit var binding: ActivityMundialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMundialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs = binding.tabs

        tabs.setupWithViewPager(viewPager)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)

        supportActionBar?.title = "Copa Mundial de Fútbol de 2026"

        MobileAds.initialize(this) {}

        // Throws ClassCastException unless the app's Application is a ClassGlobal.
        val application = application as ClassGlobal
        application.setCurrentActivity(this)
        application.showAd("mundial")

    }

}
