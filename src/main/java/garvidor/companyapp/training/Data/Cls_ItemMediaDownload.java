package garvidor.companyapp.training.Data;

/**
 * A download-list item held by the download service. The service only declares a field of this
 * type and reads nothing from it, so no member is defined.
 */
public class Cls_ItemMediaDownload {
}
