/*
 * Holds the user profile that Gson binds from JSON, with a getter and setter per field and no
 * validation or conversion. Several Java names differ from their JSON keys: name reads firstName,
 * family reads lastName, avatar reads image, tel reads mobile and apiToken reads api_token, so
 * changing a key string breaks binding while renaming the field does not.
 */
package garvidor.companyapp.training.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_User {

    @SerializedName("email")
    @Expose
    private String email;
    /**
     * email and reagentCode are strings bound under keys of the same names.
     */
    @SerializedName("reagentCode")
    @Expose
    private String reagentCode;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("firstName")
    private String name;


    /**
     * The token arrives with the profile and is returned as-is by getApiToken.
     */
    @Expose
    @SerializedName("api_token")
    private String apiToken;


    /**
     * gender, province_id and city_id are primitive ints, so a missing key leaves 0 rather than
     * null; 0 cannot be told apart from a value the server sent as 0.
     */
    @Expose
    @SerializedName("gender")
    private int gender;


    @Expose
    @SerializedName("image")
    private String avatar;


    @Expose
    @SerializedName("lastName")
    private String family;

    @Expose
    @SerializedName("mobile")
    private String tel;

    @Expose
    @SerializedName("card_number")
    private String card_number;

    /**
     * birthdate and wallet stay strings as received; no date parsing or number conversion happens
     * here.
     */
    @Expose
    @SerializedName("birthdate")
    private String birthdate;



    @Expose
    @SerializedName("wallet")
    private String wallet;

    @Expose
    @SerializedName("province_id")
    private int province_id;


    @Expose
    @SerializedName("city_id")
    private int city_id;





    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }



    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getReagentCode() {
        return reagentCode;
    }

    public void setReagentCode(String reagentCode) {
        this.reagentCode = reagentCode;
    }
}
