package nl.renravex.lciapp.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.renravex.lciapp.model.product.Scenario;

/**
 * The scenarios file as Gson reads it: one list under the key "draaiboeken".
 */
public class ScenarioDto {

    @SerializedName("draaiboeken")
    private List<Scenario> scenarios;

    public List<Scenario> getScenarios() {
        return scenarios;
    }
}
