package nl.renravex.lciapp.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.renravex.lciapp.model.product.QAndA;

/**
 * The questions-and-answers file as Gson reads it: one list under the key "q_en_a".
 */
public class QandADto {

    @SerializedName("q_en_a")
    private List<QAndA> qAndAs;

    public List<QAndA> getQAndAs() {
        return qAndAs;
    }
}
