/*
 * Holds the pages of a ViewPager2 together with a title and an icon resource for each page, kept
 * in three parallel lists that only addFragment fills. The pager gets its pages through
 * createFragment and getItemCount, and getTabView builds a tab view from the title and icon at the
 * same index.
 */
package com.ellavex.plus.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ellavex.plus.R;

import java.util.ArrayList;
import java.util.List;

public class VP_Idiomas_Servers extends FragmentStateAdapter {

    /**
     * Index i in this list and in the two lists below describes the same page; addFragment is the
     * only writer, so the three sizes stay equal.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Integer> tabIcons = new ArrayList<>();

    public VP_Idiomas_Servers(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    // Agregar fragmento con título e icono
    public void addFragment(Fragment fragment, String title, int icon) {
        fragmentList.add(fragment);
        tabTitles.add(title);
        tabIcons.add(icon);
        // Tells the pager the page count changed, so a page added after the adapter is attached
        // still appears.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    // Método para obtener el título de la tab
    public String getTabTitle(int position) {
        return tabTitles.get(position);
    }

    // Método para obtener el ícono de la tab
    public int getTabIcon(int position) {
        return tabIcons.get(position);
    }

    // Método para crear vista personalizada en las tabs
    public View getTabView(ViewGroup parent, int position) {
        // attachToRoot is false, so the view comes back unattached and the caller adds it; a
        // position past the added pages throws from the list lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_custom_tab, parent, false);
        TextView tabText = view.findViewById(R.id.tabText);
        ImageView tabIcon = view.findViewById(R.id.tabIcon);

        tabText.setText(getTabTitle(position));
        tabIcon.setImageResource(getTabIcon(position));

        return view;
    }
}
