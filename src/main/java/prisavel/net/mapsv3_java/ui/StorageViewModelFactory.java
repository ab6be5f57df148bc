package prisavel.net.mapsv3_java.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class StorageViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public StorageViewModelFactory(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored, so every request gets a StorageViewModel, and asking for another
        // class fails at the caller's cast.
        return (T) new StorageViewModel(context);
    }
}
