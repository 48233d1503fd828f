package data.green.d.cache;

/**
 * The type the tabel_upload operations are handed; UploadCache is the DAO behind it.
 */
interface UploadDao {
}
