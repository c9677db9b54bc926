/*
 * Fragment that only inflates the fragment_main layout. It has a newInstance factory that creates
 * it with no arguments and a lazily created MainViewModel.
 */
package com.ellavex.plus.mundial.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ellavex.plus.R

class MundialFragment : Fragment() {

    companion object {
        fun newInstance() = MundialFragment()
    }

    /**
     * by viewModels() scopes the view model to this fragment, so it survives configuration
     * changes.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false)
    }
}
