/*
 * Callback through which a collaborator reports that its init or notify step finished, with a
 * success flag.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

interface ExternalCollaboratorDelegate {
    fun onCollaboratorInit(collaborator: ExternalCollaborator, didInitCollaborator: Boolean)
    fun onCollaboratorNotify(collaborator: ExternalCollaborator, doneWithExtraInvoke: Boolean)
}
