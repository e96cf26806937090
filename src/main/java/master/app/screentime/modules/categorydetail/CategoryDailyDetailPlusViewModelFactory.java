/*
 * Builds CategoryDailyDetailPlusViewModel instances for ViewModelProvider. It keeps the
 * application, category and date number given at construction and passes all three to the view
 * model's constructor, since the default factory cannot supply those arguments.
 */
package master.app.screentime.modules.categorydetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CategoryDailyDetailPlusViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

  private final Application application;
  private final String category;
  private final int dateNumber;

  public CategoryDailyDetailPlusViewModelFactory(
    Application application,
    String category,
    int dateNumber
  ) {
    super(application);
    this.application = application;
    this.category = category;
    this.dateNumber = dateNumber;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) new CategoryDailyDetailPlusViewModel(application, category, dateNumber);
  }
}
