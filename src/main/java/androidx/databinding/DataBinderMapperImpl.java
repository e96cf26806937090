package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates (what the data binding processor generates):
 * it hands out the app's binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.ids.ScreenTimeDataBinderMapper());
    }
}
