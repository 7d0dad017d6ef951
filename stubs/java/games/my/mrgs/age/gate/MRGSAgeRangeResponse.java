/* Stand-in for the MRGS SDK (not available here): only the members this project calls, doing the work locally. */
package games.my.mrgs.age.gate;

public class MRGSAgeRangeResponse {
    private final Integer ageLower;

    MRGSAgeRangeResponse(Integer ageLower) {
        this.ageLower = ageLower;
    }

    public MRGSAgeRangeLegalStatus getUserLegalStatus() {
        return ageLower == null ? MRGSAgeRangeLegalStatus.UNKNOWN : MRGSAgeRangeLegalStatus.KNOWN;
    }

    public Integer getAgeLower() {
        return ageLower;
    }
}
