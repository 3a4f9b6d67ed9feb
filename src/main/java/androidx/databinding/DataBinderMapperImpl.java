package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (normally generated):
 * it joins the mappers of the modules whose layouts are bound; each brings its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garrilix.b_video_lxqs.DataBinderMapperImpl());
    addMapper(new com.garrilix.splash.DataBinderMapperImpl());
    addMapper(new com.brivalio.v.show.DataBinderMapperImpl());
  }
}
