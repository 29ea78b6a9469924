/*
 * Presents a dynamic form whose attributes are produced by the model and wired so that each value
 * change recomputes which attributes follow it. Loading, validation and follow-up lookups run in
 * Singles on the computation scheduler, and their results are pushed to a nullable view. Saving
 * validates the shown attributes, asks the model to persist them and submits them to the endpoint.
 * The outcome is reported through onFormFinish. The view must be set before loading or changing
 * values, because fragment-manager lookups dereference it with !!.
 */
package dk.obrovex.android.taskmanager.form

import android.content.DialogInterface
import android.content.res.Resources
import androidx.appcompat.app.AlertDialog
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.form.action.AbstractFormAction
import dk.obrovex.android.taskmanager.form.action.ControlFlowFormAction
import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.TextAttributeSettings
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.form.FormAttributeNetworkModel
import dk.obrovex.android.taskmanager.network.models.form.FormNetworkModel
import dk.obrovex.android.taskmanager.network.models.form.FormSubmitRequest
import dk.obrovex.android.taskmanager.realm.model.RForm
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import eu.davidea.viewholders.FlexibleViewHolder
import io.reactivex.Single
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

/**
 * The injected resources are only used for the fallback unknown_server_error text, and preferences
 * only for the auth token sent with a submission.
 */
class FormFragmentPresenter(private val model: FormFragmentModel,
                            private val logger: TaskManagerLogger,
                            private val fragmentDialogCreator: TaskManagerDialog.FragmentCreator,
                            private val taskManagerEndpoint: TaskManagerEndpoint,
                            private val preferences: TaskManagerPreferences,
                            private val resources: Resources) {

    /**
     * Every view call is null-safe, so with no view attached, results and errors are dropped,
     * except the fragment-manager lookups, which throw.
     */
    var view : FormFragmentView? = null
    /**
     * Invoked with (false, "") when home is pressed and with (true, formID) after the server
     * accepts a submission.
     */
    var onFormFinish : ((success : Boolean, formId : String) -> Unit)? = null

    /**
     * Builds the adapter list starting at the given attribute ID. Progress is shown first and
     * hidden after either outcome.
     */
    fun fetchFormAttributes(fistAttributeID : Int) {
        view?.showProgress()
        Single.create<List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>> {
            // A null view makes !! throw inside Single.create, which turns the exception into an
            // error that is logged and passed to showError.
            val fragmentManager = view?.fetchFragmentManager()!!
            val list = model.getFormAdapterModel(fistAttributeID, fragmentManager)
            // Listeners are attached before emitting, so every initially shown attribute drives
            // processItemValueChanged.
            attachChangeListenerToAttribute(list)
            it.onSuccess(list)
         }.subscribeOn(Schedulers.computation())
            .subscribe(BiConsumer { t1, t2 -> run {
                // RxJava passes exactly one of t1 (result) or t2 (error) as non-null.
                if (t2 != null) {
                    logger.logE(t2)
                    view?.showError(t2.message ?: resources.getString(R.string.unknown_server_error))
                } else {
                    view?.showAdapterData(t1)
                }
                view?.hideProgress()
            }})
    }

    fun onHomeClicked() {
        onFormFinish?.invoke(false, "")
    }

    /**
     * Validates the current items into a (code, list) pair. The list holds all items when the code
     * is ATTRIBUTES_OKAY, or only the offending items when it is ERROR_REQUIRED_NOT_FILLED.
     */
    fun onFormSaveClicked(formAction: AbstractFormAction) {
        view?.showProgress()
        Single.create<Pair<Int, List<AttributeModel<*>>>> { singleHandler ->
            val list = view?.getCurrentAttributesItems() ?: listOf()
            if (list.isEmpty()) {
                // An empty form is treated as a failure, not as a valid submission.
                singleHandler.onError(Exception("attribute list is empty"))
                return@create
            }
            val requiredNotFilled = list.filter { it.isRequired && it.value.isNullOrEmpty() }
            // text attributes with a value (or required) that don't match their regex
            val regexNotMatchedList = list.filter { it.attributeSettings is TextAttributeSettings }
                .filter { !it.value.isNullOrEmpty() || it.isRequired }
                .filter {
                    val settings = it.attributeSettings as TextAttributeSettings
                    // matches() requires the whole value to fit the pattern. A required but empty
                    // text field is tested against "", so it can land in both lists.
                    settings.regex.isNullOrEmpty().not() && settings.pattern.matcher(it.value ?: "").matches().not()
                }
            if (requiredNotFilled.isEmpty() && regexNotMatchedList.isEmpty()) {
                singleHandler.onSuccess(Pair(ATTRIBUTES_OKAY, list))
            } else {
                // union yields a set, so an item that fails both checks is listed only once. Items
                // that fail only the required check come first.
                singleHandler.onSuccess(Pair(ERROR_REQUIRED_NOT_FILLED,
                    requiredNotFilled.union(regexNotMatchedList).toList()))
            }

        }.subscribeOn(Schedulers.computation())
            .subscribe(BiConsumer { t1, t2 -> run {
                // On error t1 is null, so code is null and result is empty, and only the error
                // branch can run.
                val code = t1?.first
                val result = t1?.second.orEmpty()
                if (t2 != null) {
                    logger.logE(t2)
                    view?.showError(t2.message ?: resources.getString(R.string.unknown_server_error))
                } else if (code == ERROR_REQUIRED_NOT_FILLED) {
                    val fragmentContext = view?.getFragmentContext() ?: return@BiConsumer
                    // The message joins the failing headers with commas, for example "Name,Email".
                    val builder = AlertDialog.Builder(fragmentContext, R.style.TaskManagerDialogStyle)
                        .setTitle(R.string.form_required_not_filled_title)
                        .setMessage(result.joinToString(",") { item -> item.header })
                        .setPositiveButton(android.R.string.ok,
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    val alertDialog = fragmentDialogCreator.createWithDialog(builder) as BaseTaskManagerDialogFragment
                    view?.showDialogFragment(alertDialog)
                    // Progress is hidden here for validation failures. In the OK branch,
                    // handleFormRequest hides it once it finishes.
                    view?.hideProgress()
                } else if (code == ATTRIBUTES_OKAY) {
                    // saveFormData returns null when nothing was saved, and handleFormRequest then
                    // only hides progress.
                    val formData = model.saveFormData(result, formAction)
                    handleFormRequest(formData, formAction)
                }

            }})
    }

    /**
     * Submits one saved form. The saved form's formID and formValues must be non-null.
     */
    private fun handleFormRequest(saveFormData: RForm?, formAction: AbstractFormAction) {
        saveFormData ?:run {
            view?.hideProgress()
            return
        }
        // formAction must be a ControlFlowFormAction; any other subtype makes this cast throw.
        val controlFlowAction = formAction as ControlFlowFormAction
        view?.showProgress()
        taskManagerEndpoint.submitForm(FormSubmitRequest(auth = preferences.token,
            form = arrayListOf(FormNetworkModel(formID = saveFormData.formID!!,
                formValues = saveFormData.formValues!!.map {
                    // Each value's name becomes the attributeID, and a null value is sent as an
                    // empty string.
                    FormAttributeNetworkModel(attributeID = it.name!!, attributeValue = it.value ?: "")
                }))))
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // A response that arrives but is not a success is logged with its status text and
                // code. Its status text is shown, falling back to the generic message.
                if (it.isSuccess) {
                    onFormFinish?.invoke(true, saveFormData.formID ?: "")
                    view?.hideProgress()
                } else {
                    logger.logE(Exception("failed to send form ${it.result?.statusText} ${it.result?.statusCode}"))
                    view?.hideProgress()
                    view?.showError(it.result?.statusText ?: resources.getString(R.string.unknown_server_error))
                }
            },
                {
                    // Transport or parsing failures end here rather than in the response branch.
                    logger.logE(it)
                    view?.hideProgress()
                    view?.showError(it.message ?: resources.getString(R.string.unknown_server_error))

                })

    }

    /**
     * Recomputes the attributes that follow a changed one. Items that must be added are emitted
     * and inserted after the changed position by the subscriber. An empty emission means the list
     * was handled in place or left unchanged.
     */
    fun processItemValueChanged(changedAttribute : AttributeModel<*>, position : Int) {
        Single.create<List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>> {
            val checkIfNextAttributeIsPresent =
                model.checkIfNextAttributeIsPresent(changedAttribute, view?.fetchFragmentManager()!!)
            val adapterItems = view?.getAdapterItems()
            // When the new value leads nowhere, every item after the changed one is removed. For
            // example, position 2 in a list of 5 removes indices 3 and 4.
            if (checkIfNextAttributeIsPresent.isEmpty()) {
                it.onSuccess(listOf())
                view?.removeItemFromList((position + 1) until (adapterItems?.size ?: 0))
                return@create
            }
            // the next attributes are already shown
            val containsNextItem = adapterItems?.let { list ->
                checkIfNextAttributeIsPresent.any { newList -> list.any { oldList ->
                    newList.itemData.attributeID == oldList.itemData.attributeID } }
            } ?: false
            // If any follow-up attribute is already shown anywhere, the list is left unchanged.
            if (containsNextItem) {
                it.onSuccess(listOf())
            } else {
                val positionOffset = if ((adapterItems?.size ?: 0) == 1) position else position + 1
                // shown items after the changed one that are also among the next attributes
                var subList = adapterItems?.subList(positionOffset,
                    adapterItems.size)?.asSequence()?.filter { oldItem ->
                    checkIfNextAttributeIsPresent.any { newList -> newList.
                        itemData.attributeID == oldItem.itemData.attributeID } }?.toMutableList()
                if (subList?.isEmpty() == false) {
                    val lastItem = subList.last()
                    // New next attributes not yet in the tail go in at index position - 1, or at 0
                    // when position is 0 (position 3 gives index 2), at most the tail size.
                    subList.addAll(minOf(if (position - 1 == -1) position else position - 1, subList.size),
                        checkIfNextAttributeIsPresent.asSequence().filter { newList ->
                        subList.any { item -> item.itemData.attributeID == newList.itemData.attributeID }.not()
                        }.toList())
                    val nextLastItemAttributes = model.checkIfNextAttributeIsPresent(lastItem.itemData,
                        view?.fetchFragmentManager()!!)

                    subList.addAll(adapterItems?.filter { oldItem ->
                        nextLastItemAttributes.any { newItem ->
                            newItem.itemData.attributeID == oldItem.itemData.attributeID }
                    }.orEmpty())
                    val result = adapterItems?.subList(0, positionOffset)!! + subList

                    val shownElements = result.filter { shownItem ->
                        adapterItems.any { oldItem ->
                            shownItem.itemData.attributeID == oldItem.itemData.attributeID } }

                    view?.showAdapterData(result)
                    it.onSuccess(listOf())
                } else {
                    // Trailing items are removed before emitting. With position 1 and 4 items,
                    // indices 2 and 3 go, and the new attributes are then added starting at index
                    // 2.
                    view?.removeItemFromList((position + 1) until (adapterItems?.size ?: 0))
                    // New attributes get listeners too, so changing them cascades through this
                    // method again.
                    attachChangeListenerToAttribute(checkIfNextAttributeIsPresent)
                    it.onSuccess(checkIfNextAttributeIsPresent)
                }
            }

        }.subscribeOn(Schedulers.computation())
            .subscribe(BiConsumer { t1, t2 ->
                if (t2 != null) {
                    logger.logE(t2)
                    view?.showError(t2.message ?: resources.getString(R.string.unknown_server_error))
                } else if (t1.isNotEmpty()) {
                    // Insertion happens in the subscriber, after the trailing items were removed
                    // inside the Single.
                    view?.run {
                        addItemsToList(t1, position + 1)
                    }
                }
            })
    }

    /**
     * Replaces each adapter's change callback. The view is told about the update only when
     * notifyOnUpdate is set, but follow-up attributes are always recomputed.
     */
    private fun attachChangeListenerToAttribute(attributes : List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>) {
        attributes.forEach { attribute ->
            attribute.onItemValueChanged = { newItem, position ->
                if (attribute.notifyOnUpdate) {
                    view?.onItemValueUpdated(newItem, position)
                }
                processItemValueChanged(newItem, position)
            }
        }
    }

    /**
     * Result codes carried in the first element of the validation pair in onFormSaveClicked.
     */
    companion object {
        const val ATTRIBUTES_OKAY = 0
        const val ERROR_REQUIRED_NOT_FILLED = 1
    }

}
