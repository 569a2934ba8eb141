/**
 * Flags recording how a category has been modified or created.
 **/
class CategoryModified {

    /**
     * Each flag starts false and is only ever set to true, either by the setters below or by
     * direct assignment, as ChangeNameFrame does with nameChanged when a rename succeeds.
     */
    boolean dataAdded, dataRemoved, nameChanged, madeConfluent, downloadCat, dualCat, createCat;
    boolean functorCat, gmlChanged;

    CategoryModified() {
	dataAdded = false;
	dataRemoved = false;
	nameChanged = false;
	downloadCat = false;
	madeConfluent = false;
	dualCat = false;
	createCat = false;
	functorCat = false;
	gmlChanged = false;
    }

    /**
     * Setters mark how the category came about; no method here clears a flag again.
     */
    void isDownloaded() {
	this.downloadCat = true;
    }

    void isCreated() {
	this.createCat = true;
    }

    void isDual() {
	this.dualCat = true;
    }

    void isFunctorCat() {
	this.functorCat = true;
    }
}
