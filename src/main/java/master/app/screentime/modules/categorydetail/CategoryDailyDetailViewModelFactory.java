package master.app.screentime.modules.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory class to create an instance of CategoryDailyDetailViewModel with arguments (category),
 * because a ViewModel with arguments can't be created by the default factory.
 */
public final class CategoryDailyDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

  private final Application application;
  private final String category;

  public CategoryDailyDetailViewModelFactory(Application application, String category) {
    super(application);
    this.application = application;
    this.category = category;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // It always builds a CategoryDailyDetailViewModel, whatever modelClass is requested, so the
    // factory serves that class only.
    return (T) new CategoryDailyDetailViewModel(application, category);
  }
}
