package master.app.screentime.modules.appdetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory class to create an instance of AppDetailPlusViewModel with arguments (packageName,
 * dateNumber), because a ViewModel with arguments can't be created by the default factory.
 */
public final class AppDetailPlusViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

  private final Application application;
  private final String packageName;
  private final int dateNumber;

  public AppDetailPlusViewModelFactory(
    Application application,
    String packageName,
    int dateNumber
  ) {
    super(application);
    this.application = application;
    this.packageName = packageName;
    this.dateNumber = dateNumber;
  }

  /**
   * Use this factory only for AppDetailPlusViewModel. modelClass is ignored and the unchecked cast
   * always returns that type, whatever class was requested.
   */
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) new AppDetailPlusViewModel(application, packageName, dateNumber);
  }
}
