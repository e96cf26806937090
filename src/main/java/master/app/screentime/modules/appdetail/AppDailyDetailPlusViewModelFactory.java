/*
 * Builds AppDailyDetailPlusViewModel instances for ViewModelProvider. It keeps the application,
 * package name and date number given at construction and passes all three to the view model's
 * constructor, since the default factory cannot supply those arguments.
 */
package master.app.screentime.modules.appdetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AppDailyDetailPlusViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

  private final Application application;
  private final String packageName;
  private final int dateNumber;

  public AppDailyDetailPlusViewModelFactory(
    Application application,
    String packageName,
    int dateNumber
  ) {
    super(application);
    this.application = application;
    this.packageName = packageName;
    this.dateNumber = dateNumber;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) new AppDailyDetailPlusViewModel(application, packageName, dateNumber);
  }
}
