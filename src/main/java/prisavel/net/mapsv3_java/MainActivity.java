package prisavel.net.mapsv3_java;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the navigation graph with the bottom navigation. The action bar starts hidden; each
 * screen shows or hides it in its onStart and onStop.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bar is hidden before any screen starts, and screens that want it show it in onStart.
        // This throws if the theme gives no action bar.
        getSupportActionBar().hide();

        // The host fragment is only found after setContentView has inflated the layout that holds
        // it.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        NavigationUI.setupWithNavController(navView, navHostFragment.getNavController());
    }
}
