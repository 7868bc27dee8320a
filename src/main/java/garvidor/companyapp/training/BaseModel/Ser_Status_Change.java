package garvidor.companyapp.training.BaseModel;

/**
 * Body of the logout answer. Callers only look at the HTTP code (201 = logged out), so no field
 * of the body is mapped.
 */
public class Ser_Status_Change {
}
