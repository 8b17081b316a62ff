/*
 * Holds the static description of one runway as a plain mutable bean: runway-wide attributes, then
 * one parallel block of fields for each end (the Base fields and the Recip fields), then declared
 * distances, end coordinates and three availability flags. Every getter returns its field
 * unchanged and every setter stores its argument unchanged. There is no validation, normalisation
 * or cross-check between the two ends, so whoever fills the object must keep the Base and Recip
 * values consistent. Nothing is computed here, and with no constructor a new instance starts with
 * null strings, zero numbers and false flags until the setters run.
 */
package us.alvolin.efb.model.base;

public class Runway {
    /**
     * Fields are package-private, so code in us.alvolin.efb.model.base can read and write them
     * directly without the accessors. A null ID or a zero length is the untouched default and
     * cannot be told apart from a value that was set that way.
     */
    String ID;
    int len;
    int width;
    String surface;
    String Treatment;
    String EdgeLight;
    /**
     * Base block: each field from here to BaseOBstructionDist has a Recip twin with the same
     * suffix and type, so a change to one end's fields normally needs the same change on the other
     * end and in both accessor pairs.
     */
    String BaseID;
    /**
     * Heading is stored as given; nothing wraps it into a range or checks it against
     * RecipTrueHeading.
     */
    int BaseTrueHeading;
    String BaseILSType;
    String BaseRightTraffic;
    /**
     * Glide path angle and TDZE are doubles, while displaced length and obstruction height and
     * distance are ints, so the caller must round or truncate fractional input for the int fields
     * before calling their setters.
     */
    double BaseGlidePathAngle;
    int BaseDisplacedLength;
    double BaseTDZE;
    String BaseVASI;
    String BaseREIL;
    String BaseObstruction;
    String BaseObjectionClearSLope;
    int BaseOBstructionHeight;
    int BaseOBstructionDist;
    /**
     * Recip block mirrors the Base block field for field; both ends are independent values and
     * nothing links RecipID to BaseID.
     */
    String RecipID;
    int RecipTrueHeading;
    String RecipILSType;
    String RecipRightTraffic;
    double RecipGlidePathAngle;
    int RecipDisplacedLength;
    double RecipTDZE;
    String RecipVASI;
    String RecipREIL;
    String RecipObstruction;
    String RecipObjectionClearSLope;
    int RecipOBstructionHeight;
    int RecipOBstructionDist;
    /**
     * Declared distances for each end. The Base LDA field and its accessors are spelled BASELDA,
     * getBASELDA and setBASELDA, while the Recip twin uses getRecipLDA, so code pairing the two
     * ends must use those exact names.
     */
    int BaseTODA;
    int BaseASDA;
    int BASELDA;
    int RecipTODA;
    int RecipASDA;
    int RecipLDA;
    /**
     * Each end's position is kept as separate latitude and longitude doubles with no range check.
     * Since 0.0 is both the default and a legal coordinate, an end that was never set reads as
     * 0.0, 0.0.
     */
    double BaseLatitude;
    double BaseLongitude;
    double RecipLatitude;
    double RecipLongitude;
    /**
     * Runway-wide flags, not per end; the explicit false matches the Java default for boolean
     * fields, so the initializers do not change the starting state.
     */
    boolean atc=false;
    boolean fuel=false;
    boolean lighting=false;

    /**
     * Boolean accessors use the is-prefix bean convention (isAtc, isFuel, isLighting) rather than
     * get.
     */
    public boolean isAtc() {
        return atc;
    }

    public void setAtc(boolean atc) {
        this.atc = atc;
    }

    public boolean isFuel() {
        return fuel;
    }

    public void setFuel(boolean fuel) {
        this.fuel = fuel;
    }

    public boolean isLighting() {
        return lighting;
    }

    public void setLighting(boolean lighting) {
        this.lighting = lighting;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getTreatment() {
        return Treatment;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }

    public String getEdgeLight() {
        return EdgeLight;
    }

    public void setEdgeLight(String edgeLight) {
        EdgeLight = edgeLight;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public int getBaseTrueHeading() {
        return BaseTrueHeading;
    }

    public void setBaseTrueHeading(int baseTrueHeading) {
        BaseTrueHeading = baseTrueHeading;
    }

    public String getBaseILSType() {
        return BaseILSType;
    }

    public void setBaseILSType(String baseILSType) {
        BaseILSType = baseILSType;
    }

    public String getBaseRightTraffic() {
        return BaseRightTraffic;
    }

    public void setBaseRightTraffic(String baseRightTraffic) {
        BaseRightTraffic = baseRightTraffic;
    }

    public double getBaseGlidePathAngle() {
        return BaseGlidePathAngle;
    }

    public void setBaseGlidePathAngle(double baseGlidePathAngle) {
        BaseGlidePathAngle = baseGlidePathAngle;
    }

    public int getBaseDisplacedLength() {
        return BaseDisplacedLength;
    }

    public void setBaseDisplacedLength(int baseDisplacedLength) {
        BaseDisplacedLength = baseDisplacedLength;
    }

    public double getBaseTDZE() {
        return BaseTDZE;
    }

    public void setBaseTDZE(double baseTDZE) {
        BaseTDZE = baseTDZE;
    }

    public String getBaseVASI() {
        return BaseVASI;
    }

    public void setBaseVASI(String baseVASI) {
        BaseVASI = baseVASI;
    }

    public String getBaseREIL() {
        return BaseREIL;
    }

    public void setBaseREIL(String baseREIL) {
        BaseREIL = baseREIL;
    }

    public String getBaseObstruction() {
        return BaseObstruction;
    }

    public void setBaseObstruction(String baseObstruction) {
        BaseObstruction = baseObstruction;
    }

    public String getBaseObjectionClearSLope() {
        return BaseObjectionClearSLope;
    }

    public void setBaseObjectionClearSLope(String baseObjectionClearSLope) {
        BaseObjectionClearSLope = baseObjectionClearSLope;
    }

    public int getBaseOBstructionHeight() {
        return BaseOBstructionHeight;
    }

    public void setBaseOBstructionHeight(int baseOBstructionHeight) {
        BaseOBstructionHeight = baseOBstructionHeight;
    }

    public int getBaseOBstructionDist() {
        return BaseOBstructionDist;
    }

    public void setBaseOBstructionDist(int baseOBstructionDist) {
        BaseOBstructionDist = baseOBstructionDist;
    }

    public String getRecipID() {
        return RecipID;
    }

    public void setRecipID(String recipID) {
        RecipID = recipID;
    }

    public int getRecipTrueHeading() {
        return RecipTrueHeading;
    }

    public void setRecipTrueHeading(int recipTrueHeading) {
        RecipTrueHeading = recipTrueHeading;
    }

    public String getRecipILSType() {
        return RecipILSType;
    }

    public void setRecipILSType(String recipILSType) {
        RecipILSType = recipILSType;
    }

    public String getRecipRightTraffic() {
        return RecipRightTraffic;
    }

    public void setRecipRightTraffic(String recipRightTraffic) {
        RecipRightTraffic = recipRightTraffic;
    }

    public double getRecipGlidePathAngle() {
        return RecipGlidePathAngle;
    }

    public void setRecipGlidePathAngle(double recipGlidePathAngle) {
        RecipGlidePathAngle = recipGlidePathAngle;
    }

    public int getRecipDisplacedLength() {
        return RecipDisplacedLength;
    }

    public void setRecipDisplacedLength(int recipDisplacedLength) {
        RecipDisplacedLength = recipDisplacedLength;
    }

    public double getRecipTDZE() {
        return RecipTDZE;
    }

    public void setRecipTDZE(double recipTDZE) {
        RecipTDZE = recipTDZE;
    }

    public String getRecipVASI() {
        return RecipVASI;
    }

    public void setRecipVASI(String recipVASI) {
        RecipVASI = recipVASI;
    }

    public String getRecipREIL() {
        return RecipREIL;
    }

    public void setRecipREIL(String recipREIL) {
        RecipREIL = recipREIL;
    }

    public String getRecipObstruction() {
        return RecipObstruction;
    }

    public void setRecipObstruction(String recipObstruction) {
        RecipObstruction = recipObstruction;
    }

    public String getRecipObjectionClearSLope() {
        return RecipObjectionClearSLope;
    }

    public void setRecipObjectionClearSLope(String recipObjectionClearSLope) {
        RecipObjectionClearSLope = recipObjectionClearSLope;
    }

    public int getRecipOBstructionHeight() {
        return RecipOBstructionHeight;
    }

    public void setRecipOBstructionHeight(int recipOBstructionHeight) {
        RecipOBstructionHeight = recipOBstructionHeight;
    }

    public int getRecipOBstructionDist() {
        return RecipOBstructionDist;
    }

    public void setRecipOBstructionDist(int recipOBstructionDist) {
        RecipOBstructionDist = recipOBstructionDist;
    }

    public int getBaseTODA() {
        return BaseTODA;
    }

    public void setBaseTODA(int baseTODA) {
        BaseTODA = baseTODA;
    }

    public int getBaseASDA() {
        return BaseASDA;
    }

    public void setBaseASDA(int baseASDA) {
        BaseASDA = baseASDA;
    }

    public int getBASELDA() {
        return BASELDA;
    }

    /**
     * The parameter shadows the field, so this. is needed here, whereas the other setters take a
     * lowerCamel parameter and assign the capitalised field without it.
     */
    public void setBASELDA(int BASELDA) {
        this.BASELDA = BASELDA;
    }

    public int getRecipTODA() {
        return RecipTODA;
    }

    public void setRecipTODA(int recipTODA) {
        RecipTODA = recipTODA;
    }

    public int getRecipASDA() {
        return RecipASDA;
    }

    public void setRecipASDA(int recipASDA) {
        RecipASDA = recipASDA;
    }

    public int getRecipLDA() {
        return RecipLDA;
    }

    public void setRecipLDA(int recipLDA) {
        RecipLDA = recipLDA;
    }

    public double getBaseLatitude() {
        return BaseLatitude;
    }

    public void setBaseLatitude(double baseLatitude) {
        BaseLatitude = baseLatitude;
    }

    public double getBaseLongitude() {
        return BaseLongitude;
    }

    public void setBaseLongitude(double baseLongitude) {
        BaseLongitude = baseLongitude;
    }

    public double getRecipLatitude() {
        return RecipLatitude;
    }

    public void setRecipLatitude(double recipLatitude) {
        RecipLatitude = recipLatitude;
    }

    public double getRecipLongitude() {
        return RecipLongitude;
    }

    public void setRecipLongitude(double recipLongitude) {
        RecipLongitude = recipLongitude;
    }
}
