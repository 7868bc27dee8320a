package garvidor.companyapp.training.Base_Partion.Course.Model;

/**
 * The training or course a file list belongs to, as kept by the file list: uuid, title, image
 * path and price code.
 */
public class Obj_Model {

    private String uuid;
    private String title;
    private String image_path;
    /**
     * The price is kept as the received text. The file list passes the course's price to the
     * course screen without parsing it.
     */
    private String price;

    public String get_uuid() {
        return uuid;
    }

    public void set_uuid(String uuid) {
        this.uuid = uuid;
    }

    public String get_title() {
        return title;
    }

    public void set_title(String title) {
        this.title = title;
    }

    public String get_image_path() {
        return image_path;
    }

    public void set_image_path(String image_path) {
        this.image_path = image_path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
