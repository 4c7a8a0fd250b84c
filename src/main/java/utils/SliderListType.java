package utils;

import com.dorteren.smartinsta.Model.ImageSliderModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The stored slider list's type, for Gson. */
public final class SliderListType extends TypeToken<ArrayList<ImageSliderModel>> {
}
