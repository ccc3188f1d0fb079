/*
 * Plain holder of a PDF name and two URL strings, without behavior.
 */
package model

class ModelPDFs(val pdfName: String, val pdfApiUrl: String, val pdfFolderUrl: String) {

}
