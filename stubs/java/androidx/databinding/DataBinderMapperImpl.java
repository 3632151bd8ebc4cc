// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding compiler generates.
package androidx.databinding;

/**
 * The mapper DataBindingUtil asks: the program's mapper, named by class so that this runtime
 * compiles without the program, plus the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Added by name and loaded on first lookup; the generated class constructs this mapper
        // directly.
        addMapper("com.melnelix.qingqingyidu.DataBinderMapperImpl");
    }
}
