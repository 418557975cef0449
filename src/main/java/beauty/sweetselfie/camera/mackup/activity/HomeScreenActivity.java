package beauty.sweetselfie.camera.mackup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.WAStatusActivity;
import beauty.sweetselfie.camera.mackup.adapter.MyCreationsHomeAdapter;
import beauty.sweetselfie.camera.mackup.adapter.PagerClassAdapter;
import beauty.sweetselfie.camera.mackup.nativead.NativeClass;
import beauty.sweetselfie.camera.mackup.nativead.NativeClient;
import beauty.sweetselfie.camera.mackup.nativead.NativeService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the app's name and one button for each feature screen.
 */
public class HomeScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_downloader).setOnClickListener(v -> startActivity(new Intent(this, DownloaderActivity.class)));
        findViewById(R.id.btn_status_saver).setOnClickListener(v -> startActivity(new Intent(this, WAStatusActivity.class)));
        ((RecyclerView) findViewById(R.id.rv_home_creations)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.btn_my_creations).setOnClickListener(v -> startActivity(new Intent(this, MyCreationsActivity.class)));
        loadHouseAds();
    }

    /** The creations strip is rebuilt on each return: photos may have been saved or deleted meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        ((RecyclerView) findViewById(R.id.rv_home_creations)).setAdapter(new MyCreationsHomeAdapter(this, MyCreationsActivity.creations(this)));
    }

    /** Fills the promo pager with the house ads the ads server serves; without any it stays hidden. */
    private void loadHouseAds() {
        NativeClient.Getnative().create(NativeService.class).GetData().enqueue(new Callback<NativeClass>() {
            @Override
            public void onResponse(Call<NativeClass> call, Response<NativeClass> response) {
                NativeClass body = response.body();
                if (body != null && body.getDatass() != null && !body.getDatass().isEmpty() && !isDestroyed()) {
                    ViewPager pager = findViewById(R.id.vp_house_ads);
                    pager.setAdapter(new PagerClassAdapter(HomeScreenActivity.this, body.getDatass()));
                    pager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<NativeClass> call, Throwable t) {
            }
        });
    }
}
