package nl.renravex.lciapp.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.renravex.lciapp.model.product.Roadmap;

/**
 * The roadmaps file as Gson reads it: one list under the key "plans".
 */
public class RoadmapDto {

    @SerializedName("plans")
    private List<Roadmap> roadmaps;

    public List<Roadmap> getRoadmaps() {
        return roadmaps;
    }
}
