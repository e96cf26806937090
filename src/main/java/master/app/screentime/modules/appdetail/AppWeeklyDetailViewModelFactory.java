package master.app.screentime.modules.appdetail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory class to create an instance of AppWeeklyDetailViewModel with arguments (packageName),
 * because a ViewModel with arguments can't be created by the default factory.
 */
public final class AppWeeklyDetailViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

  private final Application application;
  private final String packageName;

  public AppWeeklyDetailViewModelFactory(Application application, String packageName) {
    // The parent factory also needs the application, but the fields keep their own copy for
    // create().
    super(application);
    this.application = application;
    this.packageName = packageName;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Whatever modelClass is asked for, this always builds an AppWeeklyDetailViewModel, so use
    // this factory only for that class.
    return (T) new AppWeeklyDetailViewModel(application, packageName);
  }
}
