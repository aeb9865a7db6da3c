package nl.renravex.lciapp.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.renravex.lciapp.model.product.guideline.Guideline;

/**
 * The guidelines file as Gson reads it: one list under the key "guidelines".
 */
public class GuidelineDto {

    @SerializedName("guidelines")
    private List<Guideline> guidelines;

    public List<Guideline> getGuidelines() {
        return guidelines;
    }
}
