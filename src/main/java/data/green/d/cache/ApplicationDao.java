package data.green.d.cache;

/**
 * The type the tabel_application operations are handed; AppCache is the DAO behind it.
 */
interface ApplicationDao {
}
